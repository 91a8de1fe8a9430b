package com.baidu.car.radio.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.page.main.MusicMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Legacy home (job 1): HomeActivity shows the music main page; its daily-recommend play button
 * needs a QQ Music login, so without one it opens the login page and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheMusicMainPageAndAsksForLoginBeforeTheDailySongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> activityController = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = activityController.get();
        PageTestEnv.await(() -> true);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(fragment instanceof MusicMainFragment);

        fragment.getView().findViewById(R.id.iv_play_status_bg).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity",
                started.getComponent().getClassName());
        Intent next = started.getParcelableExtra("next_intent");
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        activityController.pause().stop().destroy();
    }
}

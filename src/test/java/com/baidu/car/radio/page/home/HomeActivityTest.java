/*
 * Drives HomeActivity through Robolectric. The activity is built and set up, then the fragment in
 * its container has its play button clicked to start the bind flow. Launches are read from the
 * shadow application's queue. Each getNextStartedActivity call consumes one launch, so the
 * assertions must follow the order in which activities were started. After each test, a
 * QQMusicManager logout runs and the account bridge captured at construction is put back, so the
 * next test starts without a music login.
 */
package com.baidu.car.radio.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.history.MusicPlayHistoryViewModelTest;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.page.main.MusicMainFragment;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.source.AccountProvider;

import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Legacy home: HomeActivity shows the music main page; its daily-recommend play button
 * needs a QQ Music login, so without one it opens the login page and plays nothing; once QQ Music
 * is bound (the test signs a Baidu user in and scans the stand-in's QR login by its own calls) the
 * page asked for opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {

    /**
     * Captured when the test instance is built, before any test body runs, so signOut can restore
     * the bridge the registry held then if a test changes it.
     */
    private final AccountProvider baiduAccount = FaceOsRegistry.getAccountBridge();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the page environment is in place before HomeActivity starts
        // loading.
        PageTestEnv.setUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        QQMusicManager.getInstance().logout();
        FaceOsRegistry.setAccountBridge(baiduAccount);
    }

    @Test
    public void showsTheMusicMainPageAsksForLoginBeforeTheDailySongsAndGoesOnOnceBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> activityController = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity activity = activityController.get();
        // The condition is already true, so this call only serves whatever work await runs before
        // it checks, letting posted work such as fragment commits finish.
        PageTestEnv.await(() -> true);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(fragment instanceof MusicMainFragment);

        // Clicks the play button on the main fragment's view; with no music login this launches
        // the bind activity instead of playing.
        fragment.getView().findViewById(R.id.iv_play_status_bg).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity",
                started.getComponent().getClassName());
        // The bind activity carries the intent to resume after login under next_intent, and here
        // it points back to HomeActivity.
        Intent next = started.getParcelableExtra("next_intent");
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Binding completes the login, after which the saved next_intent is launched; the second
        // getNextStartedActivity call reads that launch.
        MusicPlayHistoryViewModelTest.bindQQMusic();
        PageTestEnv.await(() -> true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Taking the activity down through its lifecycle releases what it registered before the
        // next test runs.
        activityController.pause().stop().destroy();
    }
}

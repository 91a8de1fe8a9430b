package com.baidu.car.radio.play.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The player screen sets no click listeners: its layout routes the controls to the activity's
 * onClick(View), and the back view closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsPlayActivityClickTest {

    @Before
    public void holdTheAppContext() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theBackViewReachesOnClickAndClosesTheScreen() {
        ActivityController<NewsPlayActivity> controller = Robolectric.buildActivity(NewsPlayActivity.class).setup();
        NewsPlayActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        assertTrue(activity.findViewById(R.id.view_back).performClick());

        assertTrue(activity.isFinishing());
    }
}

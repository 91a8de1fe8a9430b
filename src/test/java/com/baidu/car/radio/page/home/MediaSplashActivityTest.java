/*
 * Creates, starts and resumes MediaSplashActivity with musicFlag 1. It checks which source
 * indicator is shown, then advances the main looper's clock to see the activity finish on its own.
 */
package com.baidu.car.radio.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.car.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Legacy splash: MediaSplashActivity highlights the source its intent names (1:
 * Bluetooth) and closes itself two seconds later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSplashActivityTest {

    @Test
    public void highlightsTheSourceAndClosesAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MediaSplashActivity> controller = Robolectric.buildActivity(
                MediaSplashActivity.class, new Intent(app, MediaSplashActivity.class).putExtra("musicFlag", 1))
                .create().start().resume();
        MediaSplashActivity activity = controller.get();

        // With musicFlag 1 the Bluetooth indicator is VISIBLE and the USB one is INVISIBLE, not
        // GONE, so the indicator keeps its space in the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.indicator_bt).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.indicator_usb).getVisibility());
        assertFalse(activity.isFinishing());
        // Advances the main looper's clock by 2100 ms, 100 ms past the two-second delay, so the
        // posted finish runs; just before this the activity is not yet finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(activity.isFinishing());
    }
}

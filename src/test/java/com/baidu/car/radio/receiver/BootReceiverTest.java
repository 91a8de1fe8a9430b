/*
 * Calls BootReceiver.onReceive directly with the application context and reads what it started
 * from the application's shadow. Whether START opens anything depends on AppActivityManager's
 * count of resumed activities. The @Before resets that count to zero by reflection, and the third
 * test registers the manager and resumes a plain Activity so that START finds the app on screen.
 */
package com.baidu.car.radio.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.car.radio.MainActivity;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The START broadcast other programs send opens the app's main screen in a new task; other
 * actions open nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BootReceiverTest {

    /**
     * The activity manager is a process-wide singleton that Robolectric keeps between test
     * classes: activities other tests left resumed would still count as on screen here.
     */
    @Before
    public void noActivityOnScreen() throws Exception {
        // resumedCount is private, so it is set by reflection; renaming the field makes every test
        // here fail with NoSuchFieldException.
        java.lang.reflect.Field count = AppActivityManager.class.getDeclaredField("resumedCount");
        count.setAccessible(true);
        count.setInt(AppActivityManager.getInstance(), 0);
    }

    @Test
    public void startActionOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        new BootReceiver().onReceive(app, new Intent("com.baidu.car.radio.START"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an application context,
        // not an activity.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void otherActionsOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new BootReceiver().onReceive(app, new Intent("com.baidu.car.radio.OTHER"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void whileTheAppIsOnScreenStartOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering lets the manager count the activity that setup resumes next.
        AppActivityManager.getInstance().register(app);
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        try {
            new BootReceiver().onReceive(app, new Intent("com.baidu.car.radio.START"));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Runs even when the assertion fails, so the activity is not left resumed for later
            // tests.
            shown.pause().stop().destroy();
        }
    }
}

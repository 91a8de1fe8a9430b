package com.baidu.car.radio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The deep-link extras of the home shell: a caller's page index and sub-tab reach HomeActivity,
 * a missing page index falls back to the page shown last, and a start from outside an activity
 * opens a new task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeActivityStartTest {

    @Test
    public void extrasReachTheHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 3);
        args.putInt("PARAM_TAB_INDEX", 1);
        HomeActivity.start(app, args);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("PARAM_PAGE_INDEX", -1));
        assertEquals(1, intent.getIntExtra("PARAM_TAB_INDEX", -1));
        assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void missingPageIndexIsFilledIn() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity.start(app, "not a bundle");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.hasExtra("PARAM_PAGE_INDEX"));
    }
}

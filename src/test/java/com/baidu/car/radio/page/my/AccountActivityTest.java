/*
 * Sets up the page environment, opens AccountActivity and checks that the user name is empty. It
 * then clicks logout and confirms through the right button of the latest dialog. Finally it reads
 * the launched activity from the shadow application's queue.
 */
package com.baidu.car.radio.page.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.PageTestEnv;
import com.baidu.car.radio.page.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Legacy account page: without a QQ Music login AccountActivity shows no user; its
 * logout asks first, and confirming logs out and returns to the older home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountActivityTest {

    @Test
    public void showsNoUserWithoutLoginAndLogsOutAfterConfirming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set up inside the test, as this class has no @Before method.
        PageTestEnv.setUp(app);
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class,
                new Intent(app, AccountActivity.class)).setup();
        AccountActivity activity = controller.get();
        PageTestEnv.await(() -> true);
        // Without a login the user name field holds an empty string rather than any placeholder
        // text.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        activity.findViewById(R.id.tv_logout).performClick();
        // ShadowDialog keeps the most recently shown dialog, which here is the logout confirmation
        // opened by the click above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The right button confirms; the logout and the HomeActivity launch checked next follow
        // from this click.
        dialog.findViewById(R.id.tv_right_button).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Takes the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}

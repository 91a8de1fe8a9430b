/*
 * Binds a Ximalaya account through XMLYBindActivityTest before the page opens and always unbinds
 * in a finally block, so no bound account leaks into later tests. It waits for the asynchronously
 * loaded VIP packs, then checks the shown texts, the order intent from the pay button, and the
 * effect of confirming the unbind dialog.
 */
package com.baidu.car.radio.accounts.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ximalaya account page and VIP packs: with a bound account, the page shows the
 * account's name, the stand-in's VIP packs and the pack's price on the pay button; the pay button
 * orders the chosen pack, and the confirmed unbind logs the account out and returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLYAccountActivityTest {

    @Test
    public void boundAccountShowsPacksOrdersOneAndUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        ToastHelper.init(app);
        // The account must be bound before the activity is built, so the page opens in its bound
        // state.
        XMLYBindActivityTest.bindXimalaya(app);
        try {
            ActivityController<XMLYAccountActivity> controller = Robolectric.buildActivity(XMLYAccountActivity.class).setup();
            XMLYAccountActivity activity = controller.get();
            RecyclerView packs = activity.findViewById(R.id.recycler_view);
            // Packs arrive asynchronously; until the adapter holds items, the count assertions
            // below would fail.
            MusicSdkEnv.await(() -> packs.getAdapter().getItemCount() > 0);

            // The account name is read from the view with id original_price_text.
            assertEquals("喜马拉雅用户", ((TextView) activity.findViewById(R.id.original_price_text)).getText().toString());
            assertEquals(1, packs.getAdapter().getItemCount());
            // The expected text is the escaped prefix character, the price with two decimals, a
            // space and the audio_open_now string.
            assertEquals("\uffe515.00 " + app.getString(R.string.audio_open_now),
                    ((TextView) activity.findViewById(R.id.first_button)).getText().toString());
            activity.findViewById(R.id.first_button).performClick();
            Intent order = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderHelperActivity.class.getName(), order.getComponent().getClassName());
            // pay_option is read as a String extra and must contain BUY_THIRD_VIP.
            assertTrue(order.getStringExtra("pay_option").contains("BUY_THIRD_VIP"));

            // Clicking the title opens the unbind confirmation, taken as the latest dialog.
            activity.findViewById(R.id.title_text).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            TextView unbind = confirm.findViewById(R.id.dialog_right_btn);
            assertEquals(app.getString(R.string.unbind), unbind.getText().toString());
            unbind.performClick();
            // Unbinding runs asynchronously, so the test waits for the activity to start finishing
            // before checking the result.
            MusicSdkEnv.await(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertFalse(XimalayaManager.getInstance().isLoggedIn());
            // Tearing down inside the try keeps the finally block's unbind as the last step.
            controller.pause().stop().destroy();
        } finally {
            XMLYBindActivityTest.unbindAll();
        }
    }
}

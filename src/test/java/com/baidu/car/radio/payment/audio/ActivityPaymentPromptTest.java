/*
 * Shows the payment prompt for an album whose only pay option is VIP inside a Robolectric
 * activity, clicks one of the prompt's buttons and checks which activity the click started. The
 * helper press builds the activity and a one-option RenderPayPage, then calls showPayOptions. It
 * takes the latest dialog from ShadowDialog and searches that dialog's view tree for the button
 * text. Each test then reads the next started intent.
 */
package com.baidu.car.radio.payment.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.XMLYAccountActivity;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A Ximalaya album that only VIP unlocks: the prompt's "open now" leads to the VIP packs of the
 * Ximalaya account page, "later" leads nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityPaymentPromptTest {

    /**
     * Depth-first search that tries a view before its children and returns the first TextView
     * whose text equals the given string. It returns null when nothing matches, and the caller's
     * performClick then throws.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the prompt for a VIP-only album and presses the button with the given text. */
    private static Intent press(int button) {
        // Runs first, before the activity or the prompt exist, so the holder has the application
        // context by the time the prompt is built.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        RenderPayPage.PayOptionBean vip = new RenderPayPage.PayOptionBean();
        vip.setPayType(RenderPayPage.PayOptionBean.TYPE_VIP);
        vip.setName("VIP");
        RenderPayPage page = new RenderPayPage();
        // A single VIP option, so VIP is the only pay type the prompt can offer.
        page.setPayOptions(List.of(vip));

        new AudioPaymentPromptHelper.ActivityPaymentPrompt(activity).showPayOptions(page, "album-1");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The button is found by the text resolved from the resource id. getNextStartedActivity
        // returns null when the click started nothing, and laterLeadsNowhere relies on that.
        findText(dialog.getWindow().getDecorView(), activity.getString(button)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openNowLeadsToTheVipPacks() {
        Intent started = press(R.string.audio_open_now);
        assertNotNull(started);
        // Only the target class name is checked, not the intent's extras.
        assertEquals(XMLYAccountActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void laterLeadsNowhere() {
        assertNull(press(R.string.later));
    }
}

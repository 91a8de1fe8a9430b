package com.baidu.car.radio.audio.home.viewholder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.music.MusicSdkEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Purchased albums (issue 12, job 10): the home card's purchased-albums page stays behind the
 * Ximalaya binding check: with no bound account the bind prompt shows and the page does not open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedViewHolderTest {

    @Test
    public void unboundAccountGetsTheBindPromptInsteadOfThePage() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        PurchasedViewHolder holder = new PurchasedViewHolder(activity, new FrameLayout(activity), activity);

        holder.playItem(new HomeCardItem(9, "已购专辑"));
        MusicSdkEnv.await(() -> true);

        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}

/*
 * Exercises two home cards with no bound account and no subscriptions. The first test calls
 * PurchasedViewHolder.playItem and expects that no activity was started and that a dialog is
 * showing, read through Robolectric's ShadowDialog. The second test swaps the PlaybackController's
 * global tip for a PlaybackControl that records every text passed to play. It then clicks the
 * subscriptions card's play button and expects exactly one tip: the no-subscription string.
 */
package com.baidu.car.radio.audio.home.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.baidu.car.radio.R;

import com.baidu.car.radio.audio.home.model.HomeCardItem;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackControl;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Purchased albums: the home card's purchased-albums page stays behind the
 * Ximalaya binding check: with no bound account the bind prompt shows and the page does not open.
 * The subscriptions card tells a user without subscriptions that there are none.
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

        // A null intent means the call started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void favoritesCardWithNoSubscriptionsSaysSo() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        List<String> tips = new CopyOnWriteArrayList<>();
        // The recording control goes in before the card is built, so any tip the click produces
        // reaches the list.
        PlaybackController.getInstance().setGlobalTip(new PlaybackControl() {
            public void play(String text) { tips.add(text); }
            public void playWithCallback(String url, String sid, String eid, PlaybackCallback callback) { }
            // Only play records anything; the other methods do nothing, and isPlaying always
            // reports true.
            public boolean isPlaying() { return true; }
            public void stop() { }
            public void release() { }
        });
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FavoriteCardViewHolder card = new FavoriteCardViewHolder(activity, new FrameLayout(activity), activity);
        card.bind(new HomeCardItem(2, "我的订阅"));

        card.itemView.findViewById(R.id.btn_play).performClick();
        MusicSdkEnv.await(() -> !tips.isEmpty());

        // List equality requires exactly one tip, the no-subscription text, so any extra tip fails
        // the test; the list is a CopyOnWriteArrayList, which allows adding and reading from
        // different threads.
        assertEquals(List.of(activity.getString(R.string.audio_no_subscription)), tips);
    }
}

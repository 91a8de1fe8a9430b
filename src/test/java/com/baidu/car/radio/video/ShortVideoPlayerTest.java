/*
 * Exercises the ShortVideoPlayer singleton with a PlayerView inside a Robolectric activity, and
 * ShortVideoPlayerViewHolder binding a video. The private await runs the main looper and moves its
 * clock in 50 ms steps. It gives other threads time between steps. Results come from the player's
 * ExoPlayer state, its published PlaybackState LiveData, the broadcasts sent by the application,
 * and the holder's image views. All three tests share ShortVideoPlayer.INSTANCE, so state left by
 * one test can carry into the next.
 */
package com.baidu.car.radio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.video.player.ShortVideoPlayerViewHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The short-video playback engine: a prepared video waits paused until started, then
 * plays, and a pause is published as the paused state. A player page shows the author's avatar
 * apart from the video's cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoPlayerTest {

    /** Runs the main looper, letting the clock move on, until done holds or 30 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The 30 s deadline is wall-clock time. On timeout the loop just returns, and the caller's
        // own assert reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the looper's clock by 50 ms and runs whatever became due, such as player
            // callbacks posted with a delay.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // The real sleep lets work on other threads, like media loading, make progress between
            // looper steps.
            Thread.sleep(20);
        }
    }

    @Test
    public void aPreparedVideoPlaysOnStartAndPauses() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerView view = new PlayerView(activity);
        ShortVideoPlayer player = ShortVideoPlayer.INSTANCE;

        // The media URL is built on the SDK's base URL. The false argument goes with the player
        // not playing once ready, as the asserts below check.
        player.prepare(ServerUrls.privateFmBaseUrl + "media/video/v1.wav", view, false);
        // getExoPlayer exposes the underlying ExoPlayer, so readiness is read from the player
        // itself rather than from the published state.
        await(() -> ShortVideoPlayer.getExoPlayer(player).getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, ShortVideoPlayer.getExoPlayer(player).getPlaybackState());
        assertFalse(player.isPlaying());
        player.start();
        // start must turn into a published PLAYING state, not just a call on the inner player.
        await(() -> player.getState().getValue() == ShortVideoPlayer.PlaybackState.PLAYING);
        assertEquals(ShortVideoPlayer.PlaybackState.PLAYING, player.getState().getValue());
        player.pause();
        await(() -> player.getState().getValue() == ShortVideoPlayer.PlaybackState.PAUSED);
        assertEquals(ShortVideoPlayer.PlaybackState.PAUSED, player.getState().getValue());
    }

    /** A video started again after a stop asks for the audio focus, so other audio does not play along. */
    @Test
    public void aVideoStartedAfterAStopTakesTheAudioFocus() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortVideoPlayer player = ShortVideoPlayer.INSTANCE;

        // stop comes right after prepare, so start has to begin again from a stopped player.
        player.prepare(ServerUrls.privateFmBaseUrl + "media/video/v1.wav", new PlayerView(activity), false);
        player.stop();
        player.start();
        // The focus request is observed as a broadcast intent whose focusSourceType extra is
        // "video"; any such broadcast sent by the application counts.
        BooleanSupplier focusAsked = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "video".equals(i.getStringExtra("focusSourceType")));
        await(focusAsked);
        assertTrue(focusAsked.getAsBoolean());
    }

    @Test
    public void theAuthorAvatarLoadsIntoItsOwnViewNotOverTheCover() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The click callback is a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        ShortVideoPlayerViewHolder holder = ShortVideoPlayerViewHolder.Companion.create(new FrameLayout(activity), index -> Unit.INSTANCE);
        ShortVideo video = new ShortVideo();
        video.setCoverUrl(ServerUrls.privateFmBaseUrl + "media/cover.png");
        video.setUserAvatar(ServerUrls.privateFmBaseUrl + "media/avatar.png");
        holder.bind(video);
        ImageView avatar = holder.itemView.findViewById(R.id.ivAuthorAvatar);
        // both images are still loading: the avatar shows its placeholder, the cover shows nothing yet
        assertNotNull(avatar.getDrawable());
        // A cover view with a drawable here would mean the avatar request loaded its placeholder
        // over the cover.
        assertNull(holder.getCoverView().getDrawable());
    }
}

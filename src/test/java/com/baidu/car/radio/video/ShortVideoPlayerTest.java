package com.baidu.car.radio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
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

/**
 * The short-video playback engine: a prepared video waits paused until started, then
 * plays, and a pause is published as the paused state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoPlayerTest {

    /** Runs the main looper, letting the clock move on, until done holds or 30 s pass. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aPreparedVideoPlaysOnStartAndPauses() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerView view = new PlayerView(activity);
        ShortVideoPlayer player = ShortVideoPlayer.INSTANCE;

        player.prepare(ServerUrls.privateFmBaseUrl + "media/video/v1.wav", view, false);
        await(() -> ShortVideoPlayer.getExoPlayer(player).getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, ShortVideoPlayer.getExoPlayer(player).getPlaybackState());
        assertFalse(player.isPlaying());
        player.start();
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

        player.prepare(ServerUrls.privateFmBaseUrl + "media/video/v1.wav", new PlayerView(activity), false);
        player.stop();
        player.start();
        BooleanSupplier focusAsked = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "video".equals(i.getStringExtra("focusSourceType")));
        await(focusAsked);
        assertTrue(focusAsked.getAsBoolean());
    }
}

package com.baidu.car.radio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.http.ServerUrls;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The short-video playback engine (job 7): a prepared video waits paused until started, then
 * plays, and a pause is published as the paused state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShortVideoPlayerTest {

    @Test
    public void aPreparedVideoPlaysOnStartAndPauses() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayerView view = new PlayerView(activity);
        ShortVideoPlayer player = ShortVideoPlayer.INSTANCE;

        player.prepare(ServerUrls.privateFmBaseUrl + "media/video/v1.wav", view, false);
        MusicSdkEnv.await(() -> player.getState().getValue() != null);
        assertFalse(player.isPlaying());
        player.start();
        MusicSdkEnv.await(() -> player.getState().getValue() == ShortVideoPlayer.PlaybackState.PLAYING);
        assertEquals(ShortVideoPlayer.PlaybackState.PLAYING, player.getState().getValue());
        player.pause();
        MusicSdkEnv.await(() -> player.getState().getValue() == ShortVideoPlayer.PlaybackState.PAUSED);
        assertEquals(ShortVideoPlayer.PlaybackState.PAUSED, player.getState().getValue());
    }
}

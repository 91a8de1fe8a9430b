/*
 * Loads the one-click album list, picks the album with a fixed title, loads its tracks, and checks
 * two things about the second track. It must be flagged as needing payment, and
 * AudioPaymentPromptHelper.shouldAllowPlayback must refuse it. The calls run in sequence. Each
 * waits on MusicSdkEnv.await until its Done callback has filled the AtomicReference before the
 * next call starts.
 */
package com.baidu.car.radio.payment.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Pay-before-play gate: a track of a paid album the user has not bought comes
 * from the server marked as needing payment, and the gate refuses to play it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayBeforePlayGateTest {

    @Test
    public void unpaidTrackOfAPaidAlbumIsRefused() throws Exception {
        MusicSdkEnv.setUp((Application) RuntimeEnvironment.getApplication());
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(
                new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        String paidAlbum = null;
        // The loop keeps the last album with that title. paidAlbum stays null if no album matches,
        // and the assertion below reports that.
        for (RenderAlbumEntity album : albums.get().getAlbumList()) {
            if ("悬疑夜话".equals(album.getTitle())) {
                paidAlbum = album.getId();
            }
        }
        assertNotNull(paidAlbum);
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(paidAlbum,
                new AudioSubscriptionsViewModelTest.Done<>(tracks), true, false);
        MusicSdkEnv.await(() -> tracks.get() != null);
        // the album's first track is a free trial; the second is sold
        PlayItem track = tracks.get().getPlayItems().get(1);

        assertTrue(track.isPaymentRequired());
        // The first argument is null here, so the refusal is expected from the track's payment
        // flag as set up above.
        assertFalse(AudioPaymentPromptHelper.shouldAllowPlayback(null, track));
    }
}

/*
 * Takes the first one-click album and loads its tracks. It records the first track as played by a
 * direct GET to the server's addhistory endpoint. It then reads and deletes the history through
 * AudioRecentPlayViewModel. The delete must both report TRUE and drop the album from the list the
 * ViewModel holds. listed checks a list for an id and treats a null list or a null album list as
 * not listed.
 */
package com.baidu.car.radio.audio.albumlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.http.ServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Recently played: an album whose track was played is listed from the server,
 * and deleting it from the page succeeds and leaves the list without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecentPlayViewModelTest {

    @Test
    public void playedAlbumIsListedAndDeleteRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        // The Done callback fills the AtomicReference, and each await polls until it is set.
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(
                new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        String albumId = albums.get().getAlbumList().get(0).getId();
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(albumId,
                new AudioSubscriptionsViewModelTest.Done<>(tracks), true, false);
        MusicSdkEnv.await(() -> tracks.get() != null);
        // a track played on the server side, as the player reports it
        try (InputStream in = new URL(ServerUrls.privateFmBaseUrl + "bot_iovunicast/audio/addhistory?sourceId="
                + tracks.get().getPlayItems().get(0).getId()).openStream()) {
            in.readAllBytes();
        }

        AudioRecentPlayViewModel viewModel = new AudioRecentPlayViewModel(app);
        // An empty observer keeps getAlbumList active, so loadRecentPlay's result is set on it.
        viewModel.getAlbumList().observeForever(v -> { });
        viewModel.loadRecentPlay(true, true);
        MusicSdkEnv.await(() -> viewModel.getAlbumList().getValue() != null);
        // The album just played must head the recent list.
        assertEquals(albumId, viewModel.getAlbumList().getValue().getAlbumList().get(0).getId());

        viewModel.deleteRecentPlay(Collections.singletonList(albumId));
        // Waits for the delete result and then, separately, for the list to lose the album, since
        // the two updates may arrive at different times.
        MusicSdkEnv.await(() -> viewModel.getDeleteSucceeded().getValue() != null);
        MusicSdkEnv.await(() -> !listed(viewModel.getAlbumList().getValue(), albumId));
        assertEquals(Boolean.TRUE, viewModel.getDeleteSucceeded().getValue());
        assertFalse(listed(viewModel.getAlbumList().getValue(), albumId));
    }

    private static boolean listed(RenderAlbumListEntity list, String albumId) {
        // False for a null list, a null album list or no matching id; true as soon as any album's
        // id equals albumId.
        return list != null && list.getAlbumList() != null
                && list.getAlbumList().stream().anyMatch(a -> albumId.equals(a.getId()));
    }
}

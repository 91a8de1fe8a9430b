/*
 * Checks that MediaListViewModel loads an album's tracks. The test takes the first album id from
 * the one-click album list and sets it as the list id. It then observes loadList and waits until a
 * track list arrives. Finally it checks that the first track belongs to that album, that no next
 * page is flagged, that the content is visible and that loading is off.
 */
package com.baidu.car.radio.audio.medialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Album track list: the page's view model, given the album's mappingKey, loads the
 * album's tracks from the server and sets its paging flags from the list's page links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaListViewModelTest {

    @Test
    public void albumTracksLoadByMappingKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(
                new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        String albumId = albums.get().getAlbumList().get(0).getId();

        MediaListViewModel viewModel = new MediaListViewModel(app);
        // setListId must run before loadList, since the load reads the id that is set here.
        viewModel.setListId(albumId);
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        viewModel.loadList(true, true).observeForever(tracks::set);
        MusicSdkEnv.await(() -> tracks.get() != null);

        assertNotNull(tracks.get());
        assertEquals(albumId, tracks.get().getPlayItems().get(0).getAlbumId());
        // Expects FALSE, so the list the server returns for this album must leave the next-page
        // flag off.
        assertEquals(Boolean.FALSE, viewModel.getHasNextPage().getValue());
        // contentVisible is waited on separately because it may update after the track list has
        // been delivered.
        MusicSdkEnv.await(() -> Boolean.TRUE.equals(viewModel.getContentVisible().getValue()));
        assertEquals(Boolean.TRUE, viewModel.getContentVisible().getValue()); // a good load shows the list
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());
    }
}

/*
 * Robolectric test that runs the music SDK set up by MusicSdkEnv.setUp, builds
 * MusicFreeListViewModel on the test application and asks it for the free list. It waits on the
 * view model's LiveData rather than for a fixed time, then checks every returned item and the
 * request path that NetTestEnv recorded. setUp is called before the view model is built or loaded.
 */
package com.baidu.car.radio.home.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.home.music.viewmodel.MusicFreeListViewModel;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The free music card (not bound): the free song list comes from the stand-in's
 * freesonglist, each song marked as MUSIC of the MUSIC_RADIO_FREE list the card plays and opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicFreeListViewModelTest {

    @Test
    public void freeListLoadsAsMusicOfTheFreeList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        MusicFreeListViewModel viewModel = new MusicFreeListViewModel(app);

        // The list is read only after MusicSdkEnv.await sees getFreeMediaList holding a value,
        // because reading it straight after loadFreeList could find it still null.
        viewModel.loadFreeList(null, false);
        MusicSdkEnv.await(() -> viewModel.getFreeMediaList().getValue() != null);

        MediaListEntity list = viewModel.getFreeMediaList().getValue();
        assertNotNull(list);
        assertFalse(list.getPlayItems().isEmpty());
        for (PlayItem item : list.getPlayItems()) {
            assertEquals("MUSIC", item.getModule());
            assertEquals("MUSIC_RADIO_FREE", item.getAlbumId());
        }
        // The last check ties the loaded list to a request recorded on the freesonglist path, not
        // only to a filled LiveData.
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/music/freesonglist"));
    }
}

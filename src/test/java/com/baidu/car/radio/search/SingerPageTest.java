package com.baidu.car.radio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Singer page (job 8): a singer found by the singer search carries the id its song tab loads, and
 * that id loads the singer's songs the way SingerSongFragment asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingerPageTest {

    @Test
    public void foundSingerOpensItsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        SearchViewModel search = new SearchViewModel();

        search.searchSinger2("林夏");
        MusicSdkEnv.await(() -> search.getMusicCategoryResult().getValue() != null);

        ItemWrapper<RenderCategoryListEntity> singers = search.getMusicCategoryResult().getValue();
        assertNotNull(singers);
        RenderCategoryEntity singer = singers.value.getCategoryList().get(0);
        assertEquals("林夏", singer.getTitle());

        MusicListViewModel songs = new MusicListViewModel();
        songs.loadModuleList(singer.getId(), false, false, "MUSIC");
        MusicSdkEnv.await(() -> songs.getMediaList().getValue() != null);

        MediaListEntity list = songs.getMediaList().getValue();
        assertNotNull(list);
        assertFalse(list.getPlayItems().isEmpty());
        assertEquals("MUSIC", list.getPlayItems().get(0).getModule());
    }
}

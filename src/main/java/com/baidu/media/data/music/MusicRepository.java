package com.baidu.media.data.music;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.favorite.SelfMusicListBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListBean;

/**
 * The user's music of the older music pages: favourite songs, song sheets and top lists; calls
 * block and run off the main thread.
 */
public interface MusicRepository {
    Result<FavoriteSongBeanWrapper> getFavoriteSongs(int page, int pageSize);

    Result<SelfMusicListBean> getSongList(String type, int page, int pageSize);

    Result<TopListBean> getTopList();
}

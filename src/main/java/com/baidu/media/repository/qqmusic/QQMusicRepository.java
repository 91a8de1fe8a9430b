/*
 * Declares the QQ Music reads used by the older pages, each returning a Result that carries the
 * data or the failure; the paged calls take a page number, and the favourites call takes its page
 * size as well.
 */
package com.baidu.media.repository.qqmusic;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.home.IndividualRadioBean;
import com.baidu.media.bean.dto.qqmusic.home.PlayListBean;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;

import java.util.List;

/**
 * QQ Music of the older pages; calls block and run off the main thread.
 */
public interface QQMusicRepository {
    Result<List<RecMusicBean>> getDailyRecommend();

    Result<IndividualRadioBean> getIndividualRadio(String id);

    /**
     * Charts and playlists are asked for only by page, so the implementation picks how many songs
     * a page holds.
     */
    Result<TopListDetailBean> getTopListDetail(String id, int page);

    Result<PlayListBean> getPlayList(String id, int page);

    Result<FavoriteSongBeanWrapper> getFavoriteSongs(int page, int pageSize);

    Result<MusicBean> getSongDetail(String id);
}

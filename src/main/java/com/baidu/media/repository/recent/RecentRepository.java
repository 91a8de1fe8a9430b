package com.baidu.media.repository.recent;

import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;

import java.util.List;

/**
 * Recently played music of the older pages; calls block and run off the main thread.
 */
public interface RecentRepository {
    /** The songs of a recent list (id "1" is the recent music). */
    Result<List<MusicAlbumDetailBean>> getMusicAlbumDetails(String id);

    Result<MusicBean> getSongDetail(String id);
}

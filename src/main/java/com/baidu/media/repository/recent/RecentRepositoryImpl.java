package com.baidu.media.repository.recent;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.data.DcsBeans;
import com.baidu.media.data.DcsListFetcher;

import java.util.List;

/**
 * Recently played songs from the media server's history; a song's details come from the lists
 * already loaded.
 */
public class RecentRepositoryImpl implements RecentRepository {
    /** A detail was asked for a song no loaded list holds. */
    public static final int ERROR_UNKNOWN_SONG = 404;

    @Override
    public Result<List<MusicAlbumDetailBean>> getMusicAlbumDetails(String id) {
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetch(
                RetrofitFactory.createService("iov", IovMusicApi.class).getHistorySongList());
        Result<List<MusicAlbumDetailBean>> result = new Result<List<MusicAlbumDetailBean>>().merge(fetched);
        return fetched.isSucceed() ? result.setData(DcsBeans.toMusicAlbumDetails(fetched.getData())) : result;
    }

    @Override
    public Result<MusicBean> getSongDetail(String id) {
        return songDetail(id);
    }

    /** The details of a song seen in a loaded list. */
    public static Result<MusicBean> songDetail(String id) {
        OfflineAudioListBean.AudioItems item = DcsListFetcher.findItem(id);
        if (item == null) {
            return Result.failure(ERROR_UNKNOWN_SONG, "未找到该歌曲");
        }
        return Result.success(DcsBeans.toMusicBean(item));
    }
}

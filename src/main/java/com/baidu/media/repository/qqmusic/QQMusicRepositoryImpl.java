/*
 * Fetches QQ Music lists through the media server's IovMusicApi and turns them into the beans of
 * the older pages. Each method runs one or two blocking fetches through DcsListFetcher and carries
 * the fetch's outcome into its own Result with merge. It sets data only when the fetch succeeded,
 * so a failure comes back without data. Top lists and song sheets take two steps: first the list
 * of lists is fetched, then followLink finds the link for the id and fetches its songs. Song
 * details are not fetched here but looked up by RecentRepositoryImpl.
 */
package com.baidu.media.repository.qqmusic;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.home.IndividualRadioBean;
import com.baidu.media.bean.dto.qqmusic.home.PlayListBean;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.data.DcsBeans;
import com.baidu.media.data.DcsListFetcher;
import com.baidu.media.repository.recent.RecentRepositoryImpl;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * QQ Music of the older pages through the media server: the daily songs (also the personal
 * radio), the favourite songs, the top lists and song sheets (followed by the links the server
 * gave for them), and a song's details from the lists already loaded.
 */
public class QQMusicRepositoryImpl implements QQMusicRepository {
    /** A top list or sheet not among those the server lists. */
    public static final int ERROR_UNKNOWN_LIST = 404;

    /**
     * Builds the "iov" service from RetrofitFactory on each call; every fetch method calls it once
     * or twice.
     */
    private IovMusicApi api() {
        return RetrofitFactory.createService("iov", IovMusicApi.class);
    }

    @Override
    public Result<List<RecMusicBean>> getDailyRecommend() {
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetch(api().getRecommend());
        Result<List<RecMusicBean>> result = new Result<List<RecMusicBean>>().merge(fetched);
        return fetched.isSucceed() ? result.setData(DcsBeans.toRecMusicBeans(fetched.getData())) : result;
    }

    @Override
    public Result<IndividualRadioBean> getIndividualRadio(String id) {
        // The radio holds exactly the daily songs, and its number is their count, so a failed
        // daily fetch fails the radio too.
        Result<List<RecMusicBean>> songs = getDailyRecommend();
        Result<IndividualRadioBean> result = new Result<IndividualRadioBean>().merge(songs);
        if (!songs.isSucceed()) {
            return result;
        }
        IndividualRadioBean radio = new IndividualRadioBean();
        radio.setList(songs.getData());
        radio.setNumber(songs.getData().size());
        return result.setData(radio);
    }

    @Override
    public Result<FavoriteSongBeanWrapper> getFavoriteSongs(int page, int pageSize) {
        // The favourite list comes from one call; number is the count of converted songs.
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetch(api().getFavoriteSongList());
        Result<FavoriteSongBeanWrapper> result = new Result<FavoriteSongBeanWrapper>().merge(fetched);
        if (!fetched.isSucceed()) {
            return result;
        }
        List<RecMusicBean> songs = DcsBeans.toRecMusicBeans(fetched.getData());
        FavoriteSongBeanWrapper wrapper = new FavoriteSongBeanWrapper();
        wrapper.setList(songs);
        wrapper.setNumber(songs.size());
        return result.setData(wrapper);
    }

    @Override
    public Result<TopListDetailBean> getTopListDetail(String id, int page) {
        // The list of top lists is fetched first so followLink can find the link for id; its
        // entries also give the list's name and picture below.
        Result<List<JsonObject>> lists = DcsListFetcher.fetchCategories(api().getTopList());
        Result<List<OfflineAudioListBean.AudioItems>> songs = followLink(lists, id);
        Result<TopListDetailBean> result = new Result<TopListDetailBean>().merge(songs);
        if (!songs.isSucceed()) {
            return result;
        }
        TopListDetailBean detail = new TopListDetailBean();
        detail.setTopId(id);
        // Reached only when songs succeeded, which followLink allows only after lists succeeded,
        // so lists.getData() is loaded. If several entries share the id, the last sets name and
        // picture; if none does, they stay unset.
        for (JsonObject list : lists.getData()) {
            if (id.equals(DcsListFetcher.string(list, "categoryId"))) {
                detail.setTopName(DcsListFetcher.string(list, "title"));
                detail.setTopHeaderPic(DcsListFetcher.image(list));
            }
        }
        detail.setSongs(DcsBeans.toMusicBeansForDetail(songs.getData()));
        detail.setNumber(songs.getData().size());
        return result.setData(detail);
    }

    @Override
    public Result<PlayListBean> getPlayList(String id, int page) {
        Result<List<JsonObject>> sheets = DcsListFetcher.fetchAlbums(api().getSelfSheetList());
        // The user's own sheets are tried first. Only when that fetch succeeded but findLink still
        // has no link for id are the favourite sheets fetched, and followLink works on that second
        // result; a failed first fetch goes straight to followLink.
        if (sheets.isSucceed() && DcsListFetcher.findLink(id) == null) {
            sheets = DcsListFetcher.fetchAlbums(api().getFavoriteSheetList());
        }
        Result<List<OfflineAudioListBean.AudioItems>> songs = followLink(sheets, id);
        Result<PlayListBean> result = new Result<PlayListBean>().merge(songs);
        if (!songs.isSucceed()) {
            return result;
        }
        PlayListBean sheet = new PlayListBean();
        sheet.setList(DcsBeans.toMusicAlbumDetails(songs.getData()));
        sheet.setNumber(songs.getData().size());
        return result.setData(sheet);
    }

    @Override
    public Result<MusicBean> getSongDetail(String id) {
        return RecentRepositoryImpl.songDetail(id);
    }

    /**
     * Three outcomes: a failed list fetch is passed on as a failure without data, an id with no
     * link gives ERROR_UNKNOWN_LIST, otherwise the songs behind the link are fetched.
     */
    private static Result<List<OfflineAudioListBean.AudioItems>> followLink(
            Result<List<JsonObject>> lists, String id) {
        if (!lists.isSucceed()) {
            return new Result<List<OfflineAudioListBean.AudioItems>>().merge(lists);
        }
        String link = DcsListFetcher.findLink(id);
        if (link == null) {
            return Result.failure(ERROR_UNKNOWN_LIST, "未找到该歌单");
        }
        return DcsListFetcher.fetchLink(link);
    }
}

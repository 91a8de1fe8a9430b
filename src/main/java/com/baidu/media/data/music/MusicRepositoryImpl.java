/*
 * Maps the media server's lists into the older music pages' beans. Song sheets and top lists
 * arrive as JSON cards through DcsListFetcher, and each card's fields are copied into a bean.
 * Favourite songs are handed to the QQ Music repository unchanged. Every call asks RetrofitFactory
 * for the API service again and blocks until the answer comes.
 */
package com.baidu.media.data.music;

import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongBeanWrapper;
import com.baidu.media.bean.dto.qqmusic.favorite.SelfMusicListBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.data.DcsListFetcher;
import com.baidu.media.repository.qqmusic.QQMusicRepositoryImpl;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's music through the media server: favourite songs, the user's own song sheets and the
 * top lists (their songs are loaded when one is opened).
 */
public class MusicRepositoryImpl implements MusicRepository {

    private IovMusicApi api() {
        return RetrofitFactory.createService("iov", IovMusicApi.class);
    }

    @Override
    public Result<FavoriteSongBeanWrapper> getFavoriteSongs(int page, int pageSize) {
        // A new QQMusicRepositoryImpl is made for each call, and its result is returned as it is.
        return new QQMusicRepositoryImpl().getFavoriteSongs(page, pageSize);
    }

    /**
     * @param type "songlistself", the user's own sheets (the only list of sheets there is)
     */
    @Override
    public Result<SelfMusicListBean> getSongList(String type, int page, int pageSize) {
        Result<List<JsonObject>> sheets = DcsListFetcher.fetchAlbums(api().getSelfSheetList());
        // The merged result carries the fetch's outcome; on failure it is returned with no data
        // set, so callers check isSucceed before getData.
        Result<SelfMusicListBean> result = new Result<SelfMusicListBean>().merge(sheets);
        if (!sheets.isSucceed()) {
            return result;
        }
        List<SelfMusicListBean.SelfMusicBean> list = new ArrayList<>();
        for (JsonObject sheet : sheets.getData()) {
            SelfMusicListBean.SelfMusicBean bean = new SelfMusicListBean.SelfMusicBean();
            // A card's audioAlbumId becomes the sheet id, its title the name and its image the
            // picture.
            bean.setDissId(DcsListFetcher.string(sheet, "audioAlbumId"));
            bean.setDissName(DcsListFetcher.string(sheet, "title"));
            bean.setDissPic(DcsListFetcher.image(sheet));
            list.add(bean);
        }
        SelfMusicListBean bean = new SelfMusicListBean();
        bean.setList(list);
        // The number is the count of sheets mapped, so an empty server list gives a bean with 0
        // rather than a failure.
        bean.setNumber(list.size());
        return result.setData(bean);
    }

    @Override
    public Result<TopListBean> getTopList() {
        // Top lists come as category cards, and only their heads are mapped here.
        Result<List<JsonObject>> lists = DcsListFetcher.fetchCategories(api().getTopList());
        Result<TopListBean> result = new Result<TopListBean>().merge(lists);
        if (!lists.isSucceed()) {
            return result;
        }
        List<TopListDetailBean> tops = new ArrayList<>();
        for (JsonObject list : lists.getData()) {
            TopListDetailBean top = new TopListDetailBean();
            top.setTopId(DcsListFetcher.string(list, "categoryId"));
            top.setTopName(DcsListFetcher.string(list, "title"));
            // The card's first subtitle serves as the list's description.
            top.setTopDesc(DcsListFetcher.string(list, "titleSubtext1"));
            top.setTopHeaderPic(DcsListFetcher.image(list));
            tops.add(top);
        }
        TopListBean bean = new TopListBean();
        bean.setList(tops);
        bean.setNumber(tops.size());
        return result.setData(bean);
    }
}

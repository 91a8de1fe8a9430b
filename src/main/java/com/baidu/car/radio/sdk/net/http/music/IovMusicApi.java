package com.baidu.car.radio.sdk.net.http.music;

import c.c.f;
import c.c.t;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVOperationResultBean;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.IovMediaBean;

import d.e_2;

import java.util.List;
import java.util.Map;

/**
 * Several methods take a whole id list packed into one String argument, so callers build that
 * string.
 */
public interface IovMusicApi {
    @f(a = "bot_iovmusic/api/getradiofree")
    e_2<IOVResponse<IovMediaBean>> getRadioFree();

    /**
     * page and page_size are sent as given, with no bounds applied here.
     */
    @f(a = "/bot_iovmusic/api/getcollectionlist")
    e_2<IOVResponse<IovMediaBean>> getCollectionList(@t(a = "page") int i, @t(a = "page_size") int i2);

    /**
     * cmd is an int here but a String in handleSheet. Keep each type as declared.
     */
    @f(a = "bot_iovmusic/api/opersongtolist")
    e_2<IOVResponse<IOVOperationResultBean>> operateSongToList(@t(a = "cmd") int i, @t(a = "idList") String str);

    /**
     * Raw IOVResponse: no payload type is given, only the response envelope is read.
     */
    @f(a = "/bot_iovmusic/api/addhistory")
    e_2<IOVResponse> addHistory(@t(a = "batchSongList") String str);

    @f(a = "/bot_iovmusic/music/categorynamedetail")
    e_2<IOVResponse<List<DcsData>>> getCategoryNameDetail(@t(a = "category_name") String str, @t(a = "is_need_display") int i);

    @f(a = "bot_iovmusic/api/sheethandle")
    e_2<IOVResponse<IOVOperationResultBean>> handleSheet(@t(a = "cmd") String str, @t(a = "sheetIdList") String str2);

    @f(a = "/bot_iovmusic/music/singerlist")
    e_2<IOVResponse<List<DcsData>>> getSingerList(@t(a = "area") String str, @t(a = "type") String str2, @t(a = "genre") String str3);

    @f(a = "/bot_iovmusic/api/gethistory")
    e_2<IOVResponse<IovMediaBean>> getHistory();

    @f(a = "/bot_iovmusic/api/delhistory")
    e_2<IOVResponse> deleteHistory(@t(a = "sourceId") String str);

    /**
     * The result maps ids to favourite flags. An id absent from the map has no reported status.
     */
    @f(a = "/media/music/batchfavoritestatus")
    e_2<IOVResponse<Map<String, Boolean>>> getFavoriteStatus(@t(a = "source_ids") String str, @t(a = "music_source") String str2);

    /**
     * The result groups DcsData lists under string keys.
     */
    @f(a = "/media/music/reloadlist")
    e_2<IOVResponse<Map<String, List<DcsData>>>> reloadList(@t(a = "source_ids") String str, @t(a = "music_source") String str2, @t(a = "mappingKey") String str3);

    @f(a = "/bot_iovmusic/music/homepage")
    e_2<IOVResponse<List<DcsData>>> getHomePage();

    @f(a = "/bot_iovmusic/music/categorylist")
    e_2<IOVResponse<List<DcsData>>> getCategoryList();

    @f(a = "/bot_iovmusic/music/toplist")
    e_2<IOVResponse<List<DcsData>>> getTopList();

    @f(a = "/bot_iovmusic/music/selfsheetlist")
    e_2<IOVResponse<List<DcsData>>> getSelfSheetList();

    @f(a = "/bot_iovmusic/music/favoritesheetlist")
    e_2<IOVResponse<List<DcsData>>> getFavoriteSheetList();

    @f(a = "/bot_iovmusic/music/recommend")
    e_2<IOVResponse<List<DcsData>>> getRecommend();

    @f(a = "/bot_iovmusic/music/historysonglist")
    e_2<IOVResponse<List<DcsData>>> getHistorySongList();

    @f(a = "/bot_iovmusic/music/favoritesonglist")
    e_2<IOVResponse<List<DcsData>>> getFavoriteSongList();

    @f(a = "/bot_iovmusic/music/freesonglist")
    e_2<IOVResponse<List<DcsData>>> getFreeSongList();
}

/*
 * Retrofit interface for the music endpoints; each is a GET that sends its arguments as named
 * query parameters and emits an IOVResponse through an RxJava Observable. A path without a leading
 * slash resolves against the base URL's path, while a path starting with one replaces that path,
 * so the two forms reach the same place only when the base URL has no path.
 */
package com.baidu.car.radio.sdk.net.http.music;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVOperationResultBean;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.IovMediaBean;

import rx.Observable;

import java.util.List;
import java.util.Map;

public interface IovMusicApi {
    @GET("bot_iovmusic/api/getradiofree")
    Observable<IOVResponse<IovMediaBean>> getRadioFree();

    /**
     * page and page_size are ints and so are always sent, whereas Retrofit drops String parameters
     * left null from the query.
     */
    @GET("/bot_iovmusic/api/getcollectionlist")
    Observable<IOVResponse<IovMediaBean>> getCollectionList(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * cmd is an int here but a String in handleSheet, so the two endpoints take their commands in
     * different forms.
     */
    @GET("bot_iovmusic/api/opersongtolist")
    Observable<IOVResponse<IOVOperationResultBean>> operateSongToList(@Query("cmd") int cmd, @Query("idList") String idList);

    /**
     * A raw IOVResponse with no body type, so the payload arrives untyped.
     */
    @GET("/bot_iovmusic/api/addhistory")
    Observable<IOVResponse> addHistory(@Query("batchSongList") String batchSongList);

    @GET("/bot_iovmusic/music/categorynamedetail")
    Observable<IOVResponse<List<DcsData>>> getCategoryNameDetail(@Query("category_name") String categoryName, @Query("is_need_display") int isNeedDisplay);

    @GET("bot_iovmusic/api/sheethandle")
    Observable<IOVResponse<IOVOperationResultBean>> handleSheet(@Query("cmd") String cmd, @Query("sheetIdList") String sheetIdList);

    @GET("/bot_iovmusic/music/singerlist")
    Observable<IOVResponse<List<DcsData>>> getSingerList(@Query("area") String area, @Query("type") String type, @Query("genre") String genre);

    @GET("/bot_iovmusic/api/gethistory")
    Observable<IOVResponse<IovMediaBean>> getHistory();

    @GET("/bot_iovmusic/api/delhistory")
    Observable<IOVResponse> deleteHistory(@Query("sourceId") String sourceId);

    /**
     * Answers with a map from string keys to Boolean flags.
     */
    @GET("/media/music/batchfavoritestatus")
    Observable<IOVResponse<Map<String, Boolean>>> getFavoriteStatus(@Query("source_ids") String sourceIds, @Query("music_source") String musicSource);

    /**
     * Answers with lists of DcsData grouped under string keys.
     */
    @GET("/media/music/reloadlist")
    Observable<IOVResponse<Map<String, List<DcsData>>>> reloadList(@Query("source_ids") String sourceIds, @Query("music_source") String musicSource, @Query("mappingKey") String mappingKey);

    /**
     * This endpoint and the ones below take no parameters, and each returns a list of DcsData.
     */
    @GET("/bot_iovmusic/music/homepage")
    Observable<IOVResponse<List<DcsData>>> getHomePage();

    @GET("/bot_iovmusic/music/categorylist")
    Observable<IOVResponse<List<DcsData>>> getCategoryList();

    @GET("/bot_iovmusic/music/toplist")
    Observable<IOVResponse<List<DcsData>>> getTopList();

    @GET("/bot_iovmusic/music/selfsheetlist")
    Observable<IOVResponse<List<DcsData>>> getSelfSheetList();

    @GET("/bot_iovmusic/music/favoritesheetlist")
    Observable<IOVResponse<List<DcsData>>> getFavoriteSheetList();

    @GET("/bot_iovmusic/music/recommend")
    Observable<IOVResponse<List<DcsData>>> getRecommend();

    @GET("/bot_iovmusic/music/historysonglist")
    Observable<IOVResponse<List<DcsData>>> getHistorySongList();

    @GET("/bot_iovmusic/music/favoritesonglist")
    Observable<IOVResponse<List<DcsData>>> getFavoriteSongList();

    @GET("/bot_iovmusic/music/freesonglist")
    Observable<IOVResponse<List<DcsData>>> getFreeSongList();
}

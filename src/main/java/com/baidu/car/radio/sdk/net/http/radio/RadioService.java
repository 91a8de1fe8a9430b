/*
 * Retrofit interface for the iov radio endpoints, covering the homepage, category and city lists,
 * channel detail, favorites and play history. Each call is a GET that returns an RxJava Observable
 * of an IOVResponse. Every call except addHistory expects a list of DcsData.
 */
package com.baidu.car.radio.sdk.net.http.radio;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RadioService {
    @GET("/bot_iovmusic/radio/homepage")
    Observable<IOVResponse<List<DcsData>>> getHomepage();

    @GET("/bot_iovmusic/radio/categorylist")
    Observable<IOVResponse<List<DcsData>>> getCategoryList();

    @GET("/bot_iovmusic/radio/citylist")
    Observable<IOVResponse<List<DcsData>>> getCityList();

    /**
     * sourceId identifies the channel. The delete calls below identify a source the same way.
     */
    @GET("/bot_iovmusic/radio/getchanneldetail")
    Observable<IOVResponse<List<DcsData>>> getChannelDetail(
            @Query("sourceId") String sourceId);

    @GET("/bot_iovmusic/radio/favoritelist")
    Observable<IOVResponse<List<DcsData>>> getFavoriteList();

    @GET("/bot_iovmusic/radio/historylist")
    Observable<IOVResponse<List<DcsData>>> getHistoryList();

    @GET("/bot_iovmusic/radio/favorite")
    Observable<IOVResponse<List<DcsData>>> getFavorites(
            @Query("token") String token);

    @GET("/bot_iovmusic/radio/delfavorite")
    Observable<IOVResponse<List<DcsData>>> deleteFavorite(
            @Query("sourceId") String sourceId);

    @GET("/bot_iovmusic/radio/delhistory")
    Observable<IOVResponse<List<DcsData>>> deleteHistory(
            @Query("sourceId") String sourceId);

    /**
     * The only call whose payload is typed as Object. RadioRepository.addHistory calls it and
     * never reads the result.
     */
    @GET("/bot_iovmusic/radio/addhistory")
    Observable<IOVResponse<Object>> addHistory(
            @Query("token") String token, @Query("sourceId") String sourceId,
            @Query("sourceName") String sourceName);
}

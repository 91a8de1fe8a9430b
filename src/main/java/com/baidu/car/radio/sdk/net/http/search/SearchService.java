/*
 * Retrofit interface for the iov search endpoints, with seven keyword searches by content type and
 * four hot lists for music, radio, unicast and news. Every method is a GET that returns an RxJava
 * Observable of an IOVResponse holding a list of DcsData, so callers can handle all results the
 * same way.
 */
package com.baidu.car.radio.sdk.net.http.search;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {

    /**
     * The keyword is sent as the query parameter, which Retrofit URL-encodes.
     */
    @GET("/bot_iovmusic/search/song_list")
    Observable<IOVResponse<List<DcsData>>> searchSongs(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/radio_list")
    Observable<IOVResponse<List<DcsData>>> searchRadios(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/singer_list")
    Observable<IOVResponse<List<DcsData>>> searchSingers(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/album_list")
    Observable<IOVResponse<List<DcsData>>> searchAlbums(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/sheet_list")
    Observable<IOVResponse<List<DcsData>>> searchSheets(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/unicast_list")
    Observable<IOVResponse<List<DcsData>>> searchUnicasts(
            @Query("query") String query
    );

    @GET("/bot_iovmusic/search/news_list")
    Observable<IOVResponse<List<DcsData>>> searchNews(
            @Query("query") String query
    );

    /**
     * The hot-list calls take no parameters, unlike the searches above.
     */
    @GET("/bot_iovmusic/search/hot_music")
    Observable<IOVResponse<List<DcsData>>> getHotMusic();

    @GET("/bot_iovmusic/search/hot_radio")
    Observable<IOVResponse<List<DcsData>>> getHotRadio();

    @GET("/bot_iovmusic/search/hot_unicast")
    Observable<IOVResponse<List<DcsData>>> getHotUnicast();

    @GET("/bot_iovmusic/search/hot_news")
    Observable<IOVResponse<List<DcsData>>> getHotNews();
}

/*
 * Declares two Retrofit GET calls that fetch media metadata for a comma-separated idList and emit
 * it as an RxJava Observable of an IOVResponse whose data maps string keys to MediaUrlBean.
 */
package com.baidu.car.radio.sdk.net.http.mediaurl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import rx.Observable;

import java.util.Map;

public interface MediaUrlApi {
    @GET("/bot_iovmusic/api/getmetainfo")
    Observable<IOVResponse<Map<String, MediaUrlBean>>> getMetaInfo(@Query("idList") String ids);

    /**
     * This overload calls a different path and adds sourceName, paymentType and albumId; Retrofit
     * leaves out any of these query parameters whose value is null.
     */
    @GET("/bot_iovunicast/audio/getmetainfo")
    Observable<IOVResponse<Map<String, MediaUrlBean>>> getMetaInfo(@Query("idList") String ids,
                                                            @Query("sourceName") String sourceName,
                                                            @Query("paymentType") String paymentType,
                                                            @Query("albumId") String albumId);
}

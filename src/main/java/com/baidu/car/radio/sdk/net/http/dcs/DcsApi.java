/*
 * Retrofit interface returning RxJava Observables; getByUrl takes its whole address per call
 * through @Url, and getTtsTemplate returns the raw JsonElement for the caller to parse.
 */
package com.baidu.car.radio.sdk.net.http.dcs;

import retrofit2.http.GET;
import retrofit2.http.Url;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.google.gson.JsonElement;

import rx.Observable;

import java.util.List;

public interface DcsApi {
    @GET
    Observable<IOVResponse<List<DcsData>>> getByUrl(@Url String url);

    @GET("/bot_iovmusic/api/getttstemplate")
    Observable<IOVResponse<JsonElement>> getTtsTemplate();
}

/*
 * Declares two Retrofit POST endpoints that take a raw request body, one for live stat pushes and
 * one for offline ones; each is a suspending call yielding a Response that wraps a StatResponse of
 * String.
 */
package com.baidu.car.radio.stat.internal.net;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatApi {

    @POST("/iovmedia/stat/sdk/push")
    Object pushStat(@Body RequestBody requestBody, Continuation<? super Response<StatResponse<String>>> continuation);

    @POST("/iovmedia/stat/sdk/offline_push")
    Object pushOfflineStat(@Body RequestBody requestBody, Continuation<? super Response<StatResponse<String>>> continuation);
}

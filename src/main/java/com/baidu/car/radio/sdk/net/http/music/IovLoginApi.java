/*
 * Retrofit interface for the login endpoints: user info, login QR code, auth polling and logout.
 * Each sends clientLogId as a query parameter and emits an IOVResponse through an RxJava
 * Observable.
 */
package com.baidu.car.radio.sdk.net.http.music;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.KuwoMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.bean.KuwoQRCode;

import rx.Observable;

public interface IovLoginApi {
    @GET("/bot_iovmusic/login/userinfo")
    Observable<IOVResponse<KuwoMusicUserInfo>> getUserInfo(@Query("clientLogId") String clientLogId);

    @GET("/bot_iovmusic/login/authpoll")
    Observable<IOVResponse<Object>> pollAuth(@Query("auth_code") String authCode, @Query("clientLogId") String clientLogId);

    @GET("/bot_iovmusic/login/loginqrcode")
    Observable<IOVResponse<KuwoQRCode>> getLoginQrCode(@Query("clientLogId") String clientLogId);

    @GET("/bot_iovmusic/login/logout")
    Observable<IOVResponse<Object>> logout(@Query("clientLogId") String clientLogId);
}

/*
 * Declares the login endpoints under /bot_iovunicast/login as Retrofit GET calls, each returning
 * an Observable of IOVResponse; LoginRepository obtains it from RetrofitFactory with the "iov"
 * key.
 */
package com.baidu.car.radio.sdk.net.http.unicast;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;
import com.baidu.car.radio.sdk.net.http.bean.XimalayaUserInfo;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.Map;

/**
 * Retrofit builds the implementation from these annotations; getUserInfo's path already carries
 * isRefreshCache=YES, so that query is sent on every call.
 */
public interface LoginApi {
    /**
     * 退出登录
     */
    @GET("/bot_iovunicast/login/logout")
    Observable<IOVResponse<Object>> logout();

    /**
     * 用户授权跳转/参数 =  auth_code
     */
    @GET("/bot_iovunicast/login/authpoll")
    Observable<IOVResponse<Object>> authPoll(@Query("auth_code") String authCode);

    /**
     * 获取用户信息
     */
    @GET("/bot_iovunicast/login/userinfo?isRefreshCache=YES")
    Observable<IOVResponse<XimalayaUserInfo>> getUserInfo();

    /**
     * 获取 QR 二维码的内容
     */
    @GET("/bot_iovunicast/login/getqrcode")
    Observable<IOVResponse<XMLYQRCodeData>> getQrCode();

    /**
     * 获取 手机号
     */
    @GET("/bot_iovunicast/login/gethidphone")
    Observable<IOVResponse<Map<String,String>>> getHidPhone();

    /**
     * 获取 token
     */
    @GET("/bot_iovunicast/login/accesstoken")
    Observable<IOVResponse<Object>> getAccessToken();
}

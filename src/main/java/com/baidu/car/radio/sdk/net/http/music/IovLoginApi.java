package com.baidu.car.radio.sdk.net.http.music;

import c.c.f;
import c.c.t;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.KuwoMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.bean.KuwoQRCode;

import d.e_2;

/**
 * Every call sends clientLogId. pollAuth also sends auth_code.
 */
public interface IovLoginApi {
    @f(a = "/bot_iovmusic/login/userinfo")
    e_2<IOVResponse<KuwoMusicUserInfo>> getUserInfo(@t(a = "clientLogId") String str);

    @f(a = "/bot_iovmusic/login/authpoll")
    e_2<IOVResponse<Object>> pollAuth(@t(a = "auth_code") String str, @t(a = "clientLogId") String str2);

    @f(a = "/bot_iovmusic/login/loginqrcode")
    e_2<IOVResponse<KuwoQRCode>> getLoginQrCode(@t(a = "clientLogId") String str);

    @f(a = "/bot_iovmusic/login/logout")
    e_2<IOVResponse<Object>> logout(@t(a = "clientLogId") String str);
}

/*
 * Eager singleton that forwards each LoginApi call on the "iov" client. Each method creates an
 * IOVResponse, subscribes an IovResponseSubscriber with it and returns the same object. It keeps
 * no fields besides its own instance, so the only thing shared between calls is the cached
 * Retrofit client inside RetrofitFactory.
 */
package com.baidu.car.radio.sdk.net.http.unicast;

import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;
import com.baidu.car.radio.sdk.net.http.bean.XimalayaUserInfo;

import java.util.Map;

public class LoginRepository {

    /**
     * Created during class initialization, which the JVM runs once, so getInstance returns this
     * instance without any locking.
     */
    private static LoginRepository instance = new LoginRepository();

    /**
     * Private so getInstance is the only way to obtain the repository.
     */
    private LoginRepository() {

    }

    public static LoginRepository getInstance() {
        return instance;
    }

    /**
     * 用户授权跳转/参数 =  auth_code
     *
     * @return 登录 结果
     */
    public IOVResponse<Object> authPoll(String authCode) {

        IOVResponse<Object> localResponse = new IOVResponse<>();

        // The code goes out as auth_code; each call polls the server once, with no retry here.
        RetrofitFactory.createService("iov", LoginApi.class)
                .authPoll(authCode)
                .subscribe(new IovResponseSubscriber<Object>(localResponse));

        return localResponse;
    }

    /**
     * 退出登录
     *
     * @return 退出 结果
     */
    public IOVResponse<Object> logout() {

        IOVResponse<Object> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", LoginApi.class)
                .logout()
                .subscribe(new IovResponseSubscriber<Object>(localResponse));
        return localResponse;
    }

    /**
     * 获取用户信息
     *
     * @return 返回用户信息
     */
    public IOVResponse<XimalayaUserInfo> getUserInfo() {

        IOVResponse<XimalayaUserInfo> localResponse = new IOVResponse<>();

        // A new proxy is requested on every call, but the Retrofit behind it comes from
        // RetrofitFactory's cache.
        RetrofitFactory.createService("iov", LoginApi.class)
                .getUserInfo()
                .subscribe(new IovResponseSubscriber<XimalayaUserInfo>(localResponse));

        return localResponse;
    }

    /**
     * 获取 QR 二维码的内容
     *
     * @return 二维码 结果
     */
    public IOVResponse<XMLYQRCodeData> getQrCode() {
        IOVResponse<XMLYQRCodeData> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", LoginApi.class)
                .getQrCode()
                .subscribe(new IovResponseSubscriber<XMLYQRCodeData>(localResponse));

        return localResponse;
    }

    /**
     * 获取 手机号
     *
     * @return 手机号 结果
     */
    public IOVResponse<Map<String, String>> getHidPhone() {
        IOVResponse<Map<String, String>> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", LoginApi.class)
                .getHidPhone()
                .subscribe(new IovResponseSubscriber<Map<String, String>>(localResponse));

        return localResponse;
    }

    /**
     * 获取 token
     *
     * @return token 结果
     */
    public IOVResponse<Object> getAccessToken() {
        IOVResponse<Object> localResponse = new IOVResponse<>();

        RetrofitFactory.createService("iov", LoginApi.class)
                .getAccessToken()
                .subscribe(new IovResponseSubscriber<>(localResponse));

        return localResponse;
    }
}

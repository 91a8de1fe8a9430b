/*
 * Singleton that wraps each IovLoginApi call for the "iov" service. Each method creates an empty
 * IOVResponse, subscribes an IovResponseSubscriber holding it to the Observable, and returns that
 * same object, so the caller sees whatever the subscriber has written into it. No scheduler is
 * applied here. Companion gives a second way to reach the same instance.
 */
package com.baidu.car.radio.sdk.net.http.music;

import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.KuwoMusicUserInfo;
import com.baidu.car.radio.sdk.net.http.bean.KuwoQRCode;

public final class IovLoginClient {
    /**
     * Created before instance, but Companion reads instance only when its getInstance is called,
     * so the order of these two fields does not matter.
     */
    public static final Companion Companion = new Companion();
    private static final IovLoginClient instance = new IovLoginClient();

    public static final class Companion {
        private Companion() {
        }

        public final IovLoginClient getInstance() {
            return IovLoginClient.getInstance();
        }
    }

    private IovLoginClient() {
    }

    public static final IovLoginClient getInstance() {
        return instance;
    }

    public final IOVResponse<KuwoMusicUserInfo> fetchUserInfo(String clientLogId) {
        IOVResponse<KuwoMusicUserInfo> response = new IOVResponse<>();
        // A service object is requested from RetrofitFactory on every call, and the other three
        // methods follow the same pattern.
        RetrofitFactory.createService("iov", IovLoginApi.class).getUserInfo(clientLogId).subscribe(new IovResponseSubscriber(response));
        return response;
    }

    /**
     * authCode comes before clientLogId, matching the argument order of
     * IovLoginApi.pollAuth.
     */
    public final IOVResponse<Object> pollAuthState(String authCode, String clientLogId) {
        IOVResponse<Object> response = new IOVResponse<>();
        RetrofitFactory.createService("iov", IovLoginApi.class).pollAuth(authCode, clientLogId).subscribe(new IovResponseSubscriber(response));
        return response;
    }

    public final IOVResponse<KuwoQRCode> fetchLoginQrCode(String clientLogId) {
        IOVResponse<KuwoQRCode> response = new IOVResponse<>();
        RetrofitFactory.createService("iov", IovLoginApi.class).getLoginQrCode(clientLogId).subscribe(new IovResponseSubscriber(response));
        return response;
    }

    public final IOVResponse<Object> logout(String clientLogId) {
        IOVResponse<Object> response = new IOVResponse<>();
        RetrofitFactory.createService("iov", IovLoginApi.class).logout(clientLogId).subscribe(new IovResponseSubscriber(response));
        return response;
    }
}

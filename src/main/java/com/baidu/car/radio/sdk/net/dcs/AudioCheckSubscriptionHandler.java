package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * localDcs://audio_check_subscription
 * 查询用户是否订阅了当前专辑内容
 */
class AudioCheckSubscriptionHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_check_subscription";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        Uri uri = Uri.parse(url);
        XimalayaApi ximalayaApi = RetrofitFactory.createService("iov", XimalayaApi.class);
        // Both values come from the URL query: ?sourceName=x&albumId=42 gives "x" and "42". A
        // missing key yields null, which is passed on unchanged.
        ximalayaApi.isSubscribed(uri.getQueryParameter("sourceName"), uri.getQueryParameter("albumId"))
                .subscribe(new IovResponseSubscriber<>(iovResponse));

    }

    @Override
    boolean matchesAction(String action) {
        return "audio_check_subscription".equals(action);
    }
}

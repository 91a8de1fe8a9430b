/*
 * Serves audio_subscribe_in_player by taking a source id from the action URL's fragment and
 * requesting the favorite list for it.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * 从播放器收藏数据
 */
class SubscribeInPlayerHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_subscribe_in_player";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        Uri uri = Uri.parse(actionUrl);
        String sourceId=uri.getFragment();
        XimalayaApi api = RetrofitFactory.createService("iov", XimalayaApi.class);
        api.getFavoriteList(sourceId).subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // Only an exact, case-sensitive match of the action counts, and null gives false.
        return "audio_subscribe_in_player".equals(url);
    }
}

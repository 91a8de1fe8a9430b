/*
 * Serves audio_recent_play by requesting the play history list from the service and passing the
 * outcome to the response object handed in.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * 最近播放数据
 *
 */
class RecentPlayHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_recent_play";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        XimalayaApi api = RetrofitFactory.createService("iov", XimalayaApi.class);
        // Nothing is parsed from actionUrl; the subscriber is given response to fill.
        api.getHistoryList().subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // True only for the exact action string, case included; null or extra text gives false.
        return "audio_recent_play".equals(url);
    }
}

package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * localDcs://audio_delete_recent_play
 * 删除最近播放
 */
class AudioDeleteRecentPlayHandler extends DcsUrlHandler {

    @Override
    String getAction() {
        // Keep this equal to the string in matchesAction, because createHeader builds the dialog
        // id from it.
        return "audio_delete_recent_play";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        String data = Uri.parse(url).getFragment();
        XimalayaApi ximalayaApi = RetrofitFactory.createService("iov", XimalayaApi.class);
        ximalayaApi.deleteHistory(data)
                .subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "audio_delete_recent_play".equals(action);
    }
}

package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * localDcs://music_refresh_list
 * 刷新播放列表，不发起请求
 */
class MusicRefreshListHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        // Keep this in step with matchesAction. createHeader builds the dialog request id from it.
        return "music_refresh_list";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
    }

    @Override
    boolean matchesAction(String action) {
        return "music_refresh_list".equals(action);
    }
}

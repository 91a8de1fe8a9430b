package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * localDcs://audio_all_category
 */
class AudioAllCategoryHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_all_category";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        // The URL carries no parameters here, so it is ignored. Only the host has selected this
        // handler.
        XimalayaApi ximalayaApi = RetrofitFactory.createService("iov", XimalayaApi.class);
        ximalayaApi.getCategoryList().subscribe(new IovResponseSubscriber<>(iovResponse));

    }

    @Override
    boolean matchesAction(String action) {
        return "audio_all_category".equals(action);
    }
}

/*
 * Serves the audio_pay_page action by requesting the pay page data from the service and passing
 * the outcome to the response object handed in.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import java.util.List;

/**
 * 付费页面数据
 *
 */
class PayPageHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_pay_page";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        XimalayaApi api = RetrofitFactory.createService("iov", XimalayaApi.class);
        // No parameters come from actionUrl; the subscriber is given response to fill.
        api.getPayPage().subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // The whole string must equal the action exactly; null gives false.
        return "audio_pay_page".equals(url);
    }
}

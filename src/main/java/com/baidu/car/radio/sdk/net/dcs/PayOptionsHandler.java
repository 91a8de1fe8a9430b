/*
 * Serves audio_pay_options by reading a source id and name from the action URL's query and asking
 * the service for the matching pay data.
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
 * 购买选项数据
 */
class PayOptionsHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "audio_pay_options";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        Uri uri = Uri.parse(actionUrl);
        String sourceId=uri.getQueryParameter("sourceId");
        String sourceName=uri.getQueryParameter("sourceName");
        XimalayaApi api = RetrofitFactory.createService("iov", XimalayaApi.class);
        api.gotoPayPage(sourceId,sourceName).subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // Only the exact action string matches, and null gives false.
        return "audio_pay_options".equals(url);
    }
}

package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.radio.RadioService;

import java.util.List;

/**
 * localDcs://radio_get_channel_detail
 * 电台频道详情
 */
class RadioChannelDetailHandler extends DcsUrlHandler {

    @Override
    String getAction() {
        // Keep this equal to the string in matchesAction, because createHeader builds the dialog
        // id from it.
        return "radio_get_channel_detail";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        String data = Uri.parse(url).getFragment();
        RadioService radioService = RetrofitFactory.createService("iov", RadioService.class);
        radioService.getChannelDetail(data)
                .subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "radio_get_channel_detail".equals(action);
    }
}

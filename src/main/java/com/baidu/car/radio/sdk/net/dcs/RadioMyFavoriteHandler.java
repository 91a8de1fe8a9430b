package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.radio.RadioService;

import java.util.List;

/**
 * localDcs://radio_my_favorite
 * 我的收藏列表
 */
public class RadioMyFavoriteHandler extends DcsUrlHandler {


    @Override
    String getAction() {
        return "radio_my_favorite";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        RadioService radioService = RetrofitFactory.createService("iov", RadioService.class);
        // Unlike radio_favorite, this request reads no fragment or query. Each returned item
        // becomes one onSuccess, and an empty list yields no callback after onStart.
        radioService.getFavoriteList().subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "radio_my_favorite".equals(action);
    }
}

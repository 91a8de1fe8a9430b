package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.radio.RadioService;

import java.util.List;

/**
 * localDcs://radio_favorite
 * 增加收藏
 */
class RadioFavoriteHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        // Keep this equal to the string in matchesAction, because createHeader builds the dialog
        // id from it.
        return "radio_favorite";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        String token = Uri.parse(url).getFragment();
        RadioService radioService = RetrofitFactory.createService("iov", RadioService.class);
        radioService.getFavorites(token).subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "radio_favorite".equals(action);
    }
}

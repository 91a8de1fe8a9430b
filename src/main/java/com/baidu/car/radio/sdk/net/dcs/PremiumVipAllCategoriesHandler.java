package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.vip.PremiumApi;

import java.util.List;

/**
 * localDcs://premium_vip_all_categories
 * 获取尊享内容
 */
class PremiumVipAllCategoriesHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "premium_vip_all_categories";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        PremiumApi premiumApi = RetrofitFactory.createService("iov", PremiumApi.class);
        // No URL input is read. createService is called on every request, and no service is held
        // in a field.
        premiumApi.getProductTypes()
                .subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "premium_vip_all_categories".equals(action);
    }
}

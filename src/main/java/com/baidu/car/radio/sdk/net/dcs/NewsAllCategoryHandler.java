package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.news.NewsApi;

import java.util.List;

/**
 * localDcs://news_all_category
 * 获取所有的分类，即频道信息
 */
public class NewsAllCategoryHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "news_all_category";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        NewsApi newsApi = RetrofitFactory.createService("iov", NewsApi.class);
        // Uses no part of the URL. Each returned item triggers one onSuccess, and null data
        // triggers onFailure with code -101.
        newsApi.fetchCategories()
                .subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "news_all_category".equals(action);
    }
}

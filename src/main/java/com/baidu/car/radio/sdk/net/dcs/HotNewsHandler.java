/*
 * Serves the hot_news action through the search service's hot news call and passes the outcome to
 * the response object the caller provides.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.search.SearchService;

import java.util.List;

/**
 * 热门新闻数据
 */
class HotNewsHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "hot_news";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        SearchService searchService = RetrofitFactory.createService("iov", SearchService.class);
        // actionUrl is ignored here; the subscriber is given response to fill.
        searchService.getHotNews().subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // True only for the exact action string, case included; null gives false.
        return "hot_news".equals(url);
    }
}

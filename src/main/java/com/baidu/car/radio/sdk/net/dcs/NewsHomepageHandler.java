package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.news.NewsApi;

import java.util.List;

/**
 * localDcs://news_homepage
 * 获取新闻首页
 */
public class NewsHomepageHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "news_homepage";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        NewsApi newsApi = RetrofitFactory.createService("iov", NewsApi.class);
        // The request takes no arguments, so the URL only selects this handler through its host.
        // Its query and fragment are ignored.
        newsApi.fetchHomepage()
                .subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "news_homepage".equals(action);
    }
}

package com.baidu.media.repository.news;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.news.NewsApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.data.DcsListFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * News from the media server's news home page. The list already holds everything a news detail
 * needs, so details are answered from the last list loaded.
 */
public class NewsRepositoryImpl implements NewsRepository {
    /** A detail was asked for a news item no loaded list holds. */
    public static final int ERROR_UNKNOWN_NEWS = 404;

    private static final Map<String, NewsBean> LOADED = new HashMap<>();

    @Override
    public Result<List<NewsBean>> getNewsList() {
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetch(
                RetrofitFactory.createService("iov", NewsApi.class).fetchHomepage());
        Result<List<NewsBean>> result = new Result<List<NewsBean>>().merge(fetched);
        if (!fetched.isSucceed()) {
            return result;
        }
        List<NewsBean> news = new ArrayList<>();
        for (OfflineAudioListBean.AudioItems item : fetched.getData()) {
            NewsBean bean = new NewsBean();
            bean.setId(item.getSourceId());
            bean.setTitle(item.getTitle());
            bean.setSubtitle(item.getTitleSubtext1());
            bean.setSource(item.getProviderName());
            bean.setUrl(item.getUrl());
            bean.setCoverUrl(DcsListFetcher.coverOf(item));
            bean.setDuration((int) item.getDuration());
            bean.setFavorite(item.isFavorited() ? 1 : 0);
            news.add(bean);
        }
        synchronized (LOADED) {
            for (NewsBean bean : news) {
                LOADED.put(bean.getId(), bean);
            }
        }
        return result.setData(news);
    }

    @Override
    public Result<NewsDetailBean> getNewsDetail(String id) {
        NewsBean bean;
        synchronized (LOADED) {
            bean = LOADED.get(id);
        }
        if (bean == null) {
            return Result.failure(ERROR_UNKNOWN_NEWS, "未找到该新闻");
        }
        NewsDetailBean detail = new NewsDetailBean();
        detail.setId(bean.getId());
        detail.setTitle(bean.getTitle());
        detail.setSubtitle(bean.getSubtitle());
        detail.setSource(bean.getSource());
        detail.setUrl(bean.getUrl());
        detail.setCoverUrl(bean.getCoverUrl());
        detail.setDuration(bean.getDuration());
        detail.setFavorite(bean.getFavorite());
        detail.setMessageId(bean.getId());
        return Result.success(detail);
    }
}

/*
 * Answers the older news pages from the media server. getNewsList fetches the home page payloads
 * and finds the first list link in them. It then fetches that list, maps each audio item to a
 * NewsBean and stores every bean by id in a static map shared by all instances. getNewsDetail
 * reads only that map, so a detail is found only for news that a list call has loaded before; both
 * methods synchronize on the map.
 */
package com.baidu.media.repository.news;

import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.news.NewsApi;
import com.baidu.media.base.Result;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.data.DcsListFetcher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * News from the media server: the news list its news home page recommends. The list already
 * holds everything a news detail needs, so details are answered from the lists loaded.
 */
public class NewsRepositoryImpl implements NewsRepository {
    /** A detail was asked for a news item no loaded list holds. */
    public static final int ERROR_UNKNOWN_NEWS = 404;

    static final String RENDER_HOME_PAGE = "RenderHomePage";
    /**
     * Keyed by news id; a later list replaces a bean that has the same id, and nothing here
     * removes entries.
     */
    private static final Map<String, NewsBean> LOADED = new HashMap<>();

    /**
     * The news of the home page's first news list (its recommendations): the home page names
     * its lists, each behind a link.
     */
    @Override
    public Result<List<NewsBean>> getNewsList() {
        Result<List<JsonObject>> home = DcsListFetcher.fetchPayloads(
                RetrofitFactory.createService("iov", NewsApi.class).fetchHomepage(), RENDER_HOME_PAGE);
        // A failed home page fetch returns its failure with no data; a home page without any list
        // link fails with ERROR_UNKNOWN_NEWS.
        if (!home.isSucceed()) {
            return new Result<List<NewsBean>>().merge(home);
        }
        String link = firstListLink(home.getData());
        if (link == null) {
            return Result.failure(ERROR_UNKNOWN_NEWS, "暂无新闻");
        }
        Result<List<OfflineAudioListBean.AudioItems>> fetched = DcsListFetcher.fetchLink(link);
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
            // The duration is narrowed to int by a cast, and the favourite flag becomes 1 or 0.
            bean.setDuration((int) item.getDuration());
            bean.setFavorite(item.isFavorited() ? 1 : 0);
            news.add(bean);
        }
        // The beans are stored only after the whole list is mapped, under the same lock that
        // getNewsDetail reads under.
        synchronized (LOADED) {
            for (NewsBean bean : news) {
                LOADED.put(bean.getId(), bean);
            }
        }
        return result.setData(news);
    }

    /** The link of the first list of the first group of the home page's lists. */
    private static String firstListLink(List<JsonObject> pages) {
        // Goes from each payload's "items" object to its "categorys" array, then to each group's
        // "item" array, skipping any level that is missing or of the wrong JSON type. It returns
        // the first entry that has a "url" string, and null when none has one.
        for (JsonObject page : pages) {
            JsonElement items = page.get("items");
            JsonElement groups = items != null && items.isJsonObject()
                    ? items.getAsJsonObject().get("categorys") : null;
            if (groups == null || !groups.isJsonArray()) {
                continue;
            }
            for (JsonElement group : groups.getAsJsonArray()) {
                JsonElement lists = group.isJsonObject() ? group.getAsJsonObject().get("item") : null;
                if (lists == null || !lists.isJsonArray()) {
                    continue;
                }
                for (JsonElement list : lists.getAsJsonArray()) {
                    String url = list.isJsonObject() ? DcsListFetcher.string(list.getAsJsonObject(), "url") : null;
                    if (url != null) {
                        return url;
                    }
                }
            }
        }
        return null;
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
        // Every field is copied from the loaded bean, so the detail holds no more than the list
        // item did, and its message id is the news id.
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

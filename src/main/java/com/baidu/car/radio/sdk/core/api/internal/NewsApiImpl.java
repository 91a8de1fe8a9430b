package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.core.api.INewsApi;
import com.baidu.car.radio.sdk.core.api.internal.ApiRequest.ApiRequestBuilder;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.List;

public class NewsApiImpl extends BaseApiImpl implements INewsApi, PersistenceRestorer {

    private static final String TAG = "NewsApiImpl";

    /**
     * Both get and put append the suffix, so lookups match what was stored. For example,
     * category id "12" is stored and read as "12NEWS".
     */
    @Override
    protected String get(String key) {
        return super.get(key + "NEWS");
    }


    /**
     * Hands the inherited memoryCache to the restorable as its key-to-URL map.
     */
    @Override
    public void restoreState(Restorable restorable) {
        restorable.restore(this.memoryCache);
    }

    @Override
    protected void put(String key, String url) {
        super.put(key + "NEWS", url);
    }

    @Override
    public void loadHotNews(CarRadioDataCallback<MediaListEntity> callback) {
        // Hot news is always started with forced true and local false. Its paging links are
        // shortened by convertOfflineAudio.
        ApiRequest<OfflineAudioListBean, MediaListEntity> request = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(connected ? "localDcs://hot_news"
                : "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/search?type=hot_news")
                .setCallback(callback)
                .setConverter(bean -> convertOfflineAudio(bean))
                .build();

        DcsRequestHelper.getInstance().startRequest(request, true, false);
    }

    @Override
    public void loadNewsAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean forced) {
        // forced is passed through unchanged. The converter caches each category link and blanks
        // it in the returned entity, so callers see only ids and reach the lists through
        // loadNewsList.
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> request = new ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(connected ? "localDcs://news_all_category"
                : "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/news/category")
                .setCallback(callback)
                .setConverter(this::resolveCategoryLinks)
                .build();

        DcsRequestHelper.getInstance().startRequest(request, forced, false);
    }

    @Override
    public void loadNewsHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean forced) {
        ApiRequest<RenderHomePage, RenderHomePage> request = new ApiRequestBuilder<RenderHomePage, RenderHomePage>(connected ? "localDcs://news_homepage"
                : "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/news/homepage")
                .setCallback(callback)
                .setConverter(this::resolveHomePageLinks)
                .build();

        DcsRequestHelper.getInstance().startRequest(request, forced, false);

    }


    @Override
    public void loadNewsList(String categoryId, CarRadioDataCallback<MediaListEntity> callback, boolean forced, boolean local) {
        // An id that no category or homepage converter has stored yields no URL. In that case the
        // callback, if present, gets CODE_URL_NOT_FOUND and no request is made.
        String url = get(categoryId);

        if (TextUtils.isEmpty(url)) {
            String message = "ID=" + categoryId + ", URL IS EMPTY";
            Logger.error(TAG, message);
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, message);
            }
            return;
        }

        ApiRequest<OfflineAudioListBean, MediaListEntity> request = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(url)
                .setCallback(callback)
                .setConverter(bean -> convertOfflineAudioItems(bean))
                .build();

        DcsRequestHelper.getInstance().startRequest(request, forced, local);
    }


    @Override
    public void searchNews(CarRadioDataCallback<MediaListEntity> callback, String query) {
        // The query is appended as given: after "#" in the local address, and as the query
        // parameter in the remote one.
        ApiRequest<OfflineAudioListBean, MediaListEntity> request = new ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(connected
                ? "localDcs://search_news#" + query
                : "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/search?type=news_list&query=" + query)
                .setCallback(callback)
                .setConverter(bean -> convertOfflineAudioBean(bean))
                .build();

        DcsRequestHelper.getInstance().startRequest(request, true, false);
    }


    /**
     * Requires a non-null category list. Each link is cached under its category id and then
     * replaced with an empty string.
     */
    private RenderCategoryListEntity resolveCategoryLinks(RenderCategoryListEntity entity) {
        List<RenderCategoryEntity> categories = entity.getCategoryList();
        for (RenderCategoryEntity category : categories) {
            put(category.getId(), category.getLinkUrl());
            category.setLinkUrl("");
        }
        return entity;
    }

    private RenderHomePage resolveHomePageLinks(RenderHomePage homePage) {
        List<HomeItem<Category>> categoriesList = homePage.getItems().getCategorys();
        for (HomeItem<Category> item : categoriesList) {
            List<Category> records = item.getItem();
            for (Category category : records) {
                put(category.getCategoryId(), category.getUrl());
                // A null URL has already been cached by put and then throws NullPointerException
                // here.
                if (!(category.getUrl().startsWith("http://".toLowerCase())
                        || category.getUrl().startsWith("https://".toLowerCase()))) {
                    category.setUrl("");
                }
            }
        }
        return homePage;
    }

    /**
     * Swaps each non-empty paging link for its short form and caches the full URL under that short
     * key, so the short key can later be resolved through get. Empty links are left unchanged.
     */
    private MediaListEntity convertOfflineAudioBean(OfflineAudioListBean bean) {
        MediaListEntity data = EntityConverter.toMediaListEntity(bean);
        String previous = data.getPreviousPage();
        String next = data.getNextPage();

        if (!TextUtils.isEmpty(previous)) {
            String shortUrl = UrlUtils.toShortUrl(previous);
            put(shortUrl, previous);
            data.setPreviousPage(shortUrl);
        }

        if (!TextUtils.isEmpty(next)) {
            String shortUrl = UrlUtils.toShortUrl(next);
            put(shortUrl, next);
            data.setNextPage(shortUrl);
        }

        return data;
    }

    /**
     * Runs the same steps as convertOfflineAudioBean; loadHotNews uses this one.
     */
    private MediaListEntity convertOfflineAudio(OfflineAudioListBean bean) {
        MediaListEntity data = EntityConverter.toMediaListEntity(bean);
        String previous = data.getPreviousPage();
        String next = data.getNextPage();

        if (!TextUtils.isEmpty(previous)) {
            String shortUrl = UrlUtils.toShortUrl(previous);
            put(shortUrl, previous);
            data.setPreviousPage(shortUrl);
        }

        if (!TextUtils.isEmpty(next)) {
            String shortUrl = UrlUtils.toShortUrl(next);
            put(shortUrl, next);
            data.setNextPage(shortUrl);
        }

        return data;
    }

    /**
     * Build a MediaListEntity instance while caching its paging URLs under short keys.
     */
    private MediaListEntity convertOfflineAudioItems(OfflineAudioListBean bean) {
        // For a non-empty next link, get(UrlUtils.toShortUrl(next)) later returns the full link,
        // because put and get both add the same suffix.
        MediaListEntity data = EntityConverter.toMediaListEntity(bean);
        String previous = data.getPreviousPage();
        String next = data.getNextPage();

        if (!TextUtils.isEmpty(previous)) {
            String shortUrl = UrlUtils.toShortUrl(previous);
            put(shortUrl, previous);
            data.setPreviousPage(shortUrl);
        }

        if (!TextUtils.isEmpty(next)) {
            String shortUrl = UrlUtils.toShortUrl(next);
            put(shortUrl, next);
            data.setNextPage(shortUrl);
        }

        return data;
    }

}

/*
 * Serves the premium VIP catalogue and purchase calls. Album lists, category lists and category
 * albums are fetched through DcsRequestHelper, and each converter moves URLs out of the returned
 * beans into the id-to-URL store inherited from BaseApiImpl, blanking or replacing them in what
 * the caller receives. Later calls take an id or page key instead of a URL and look the URL up
 * again with get, so loadAlbums and loadCategoryAlbums work only for ids an earlier response
 * stored. Ordering goes through PremiumManager: startOrder runs on the calling thread, while
 * cancelAutoPay moves the request to a background thread.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.IPremiumVipApi;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderCategoryAlbum;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.vip.PremiumCancelAutoPay;
import com.baidu.car.radio.sdk.net.http.vip.PremiumManager;
import com.baidu.car.radio.sdk.net.http.vip.PremiumOrderData;

import java.util.List;

public final class PremiumVipApiImpl extends BaseApiImpl implements IPremiumVipApi {
    private static final String TAG = "PremiumVipApiImpl";

    public PremiumVipApiImpl() {
    }

    /**
     * The key is the id plus "AUDIO", so "42" becomes "42AUDIO". A null id and an empty id share
     * the key "AUDIO". put must build keys the same way, or lookups miss.
     */
    @Override
    protected String get(String id) {
        return super.get((id == null ? "" : id) + "AUDIO");
    }

    /**
     * Stores under the same suffixed key that get reads. A null album id coming from a converter
     * goes to the shared key "AUDIO", so several such albums overwrite one another.
     */
    @Override
    protected void put(String id, String url) {
        super.put((id == null ? "" : id) + "AUDIO", url);
    }

    @Override
    public void loadAlbums(String id, CarRadioDataCallback<RenderAlbumListEntity> callback,
            boolean isCache) {
        // The id must be one a previous converter put, such as an album id, a category id, or a
        // page key returned in previousPageUrl or nextPageUrl.
        final String url = get(id);
        // TextUtils.isEmpty is true for both null and "", so an unknown id fails here with code
        // -204 before any request is made; with a null callback the failure is only logged.
        if (TextUtils.isEmpty(url)) {
            final String msg = "ID=" + id + ", URL IS EMPTY";
            Logger.error(TAG, msg);
            if (callback != null) {
                callback.onFailed(-204, msg);
            }
            return;
        }

        ApiRequest<RenderAlbumList, RenderAlbumListEntity> request = new ApiRequest.ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(url)
                .setCallback(callback)
                .setConverter((RenderAlbumList data) -> {
                    // For each album, the play URL is stored under its audio album id and the
                    // bean's url field is set to "".
                    for (RenderAlbumList.AlbumsBean bean : data.getAlbums()) {
                        String audioAlbumId = bean.getAudioAlbumId();
                        String albumPlayUrl = bean.getAlbumPlayUrl();
                        put(audioAlbumId, albumPlayUrl);
                        bean.setUrl("");
                        // Favourite and unfavourite URLs are stored only when non-empty, under
                        // keys FavoriteUrlKeys derives from the album id, and are then blanked in
                        // the bean.
                        String unfavoriteUrl = bean.getUnfavoriteUrl();
                        if (!TextUtils.isEmpty(unfavoriteUrl)) {
                            put(FavoriteUrlKeys.unfavoriteUrlKey(audioAlbumId), unfavoriteUrl);
                            bean.setUnfavoriteUrl("");
                        }
                        String favoriteUrl = bean.getFavoriteUrl();
                        if (!TextUtils.isEmpty(favoriteUrl)) {
                            put(FavoriteUrlKeys.favoriteUrlKey(audioAlbumId), favoriteUrl);
                            bean.setFavoriteUrl("");
                        }
                    }
                    String previousPageUrl = data.getPreviousPageUrl();
                    String nextPageUrl = data.getNextPageUrl();
                    // Each page URL is swapped for its UrlUtils key and stored under that key, so
                    // passing the key back into loadAlbums resolves to the page. With key k, put
                    // writes k + "AUDIO" and get(k) reads the same entry.
                    if (!TextUtils.isEmpty(previousPageUrl)) {
                        String key = UrlUtils.toKey(previousPageUrl);
                        put(key, previousPageUrl);
                        data.setPreviousPageUrl(key);
                    }
                    if (!TextUtils.isEmpty(nextPageUrl)) {
                        String key = UrlUtils.toKey(nextPageUrl);
                        put(key, nextPageUrl);
                        data.setNextPageUrl(key);
                    }
                    // Conversion runs after the rewrite, so the entity is built from the blanked
                    // fields and page keys.
                    return EntityConverter.toRenderAlbumListEntity(data);
                })
                .build();
        DcsRequestHelper.getInstance().startRequest(request, isCache, false);
    }

    @Override
    public void loadAllCategories(@NonNull CarRadioDataCallback<RenderCategoryListEntity> callback, boolean isCache) {
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> request = new ApiRequest.ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>("localDcs://premium_vip_all_categories")
                .setCallback(callback)
                .setConverter((RenderCategoryListEntity data) -> {
                    List<RenderCategoryEntity> categoryList = data.getCategoryList();
                    // Every category's link URL is stored under its id and then cleared to "". For
                    // example, id "7" is stored under "7AUDIO" before the data reaches the
                    // callback.
                    for (RenderCategoryEntity entity : categoryList) {
                        put(entity.getId(), entity.getLinkUrl());
                        entity.setLinkUrl("");
                    }
                    return data;
                }).build();
        DcsRequestHelper.getInstance().startRequest(request, isCache, false);
    }

    @Override
    public void loadCategoryAlbums(String id, CarRadioDataCallback<RenderCategoryAlbumEntity> callback, boolean isCache) {
        // Looks up a URL stored by loadAllCategories or another converter; an empty result fails
        // with -204, as in loadAlbums.
        final String url = get(id);
        if (TextUtils.isEmpty(url)) {
            final String msg = "ID=" + id + ", URL IS EMPTY";
            Logger.error(TAG, msg);
            if (callback != null) {
                callback.onFailed(-204, msg);
            }
            return;
        }

        ApiRequest<RenderCategoryAlbum, RenderCategoryAlbumEntity> request = new ApiRequest.ApiRequestBuilder<RenderCategoryAlbum, RenderCategoryAlbumEntity>(url)
                .setCallback(callback)
                .setConverter((RenderCategoryAlbum renderCategoryAlbum) -> {
                    // A null category list skips the rewrite, and the entity is built from the
                    // data as received. Each list that is present gets the same album and page-key
                    // handling as loadAlbums.
                    List<RenderAlbumList> categoryList = renderCategoryAlbum.getCategoryList();
                    if (categoryList != null) {
                        for (RenderAlbumList data : categoryList) {
                            for (RenderAlbumList.AlbumsBean bean : data.getAlbums()) {
                                String audioAlbumId = bean.getAudioAlbumId();
                                String albumPlayUrl = bean.getAlbumPlayUrl();
                                put(audioAlbumId, albumPlayUrl);
                                bean.setUrl("");
                                String unfavoriteUrl = bean.getUnfavoriteUrl();
                                if (!TextUtils.isEmpty(unfavoriteUrl)) {
                                    put(FavoriteUrlKeys.unfavoriteUrlKey(audioAlbumId), unfavoriteUrl);
                                    bean.setUnfavoriteUrl("");
                                }
                                String favoriteUrl = bean.getFavoriteUrl();
                                if (!TextUtils.isEmpty(favoriteUrl)) {
                                    put(FavoriteUrlKeys.favoriteUrlKey(audioAlbumId), favoriteUrl);
                                    bean.setFavoriteUrl("");
                                }
                            }
                            String previousPageUrl = data.getPreviousPageUrl();
                            String nextPageUrl = data.getNextPageUrl();
                            if (!TextUtils.isEmpty(previousPageUrl)) {
                                String key = UrlUtils.toKey(previousPageUrl);
                                put(key, previousPageUrl);
                                data.setPreviousPageUrl(key);
                            }
                            if (!TextUtils.isEmpty(nextPageUrl)) {
                                String key = UrlUtils.toKey(nextPageUrl);
                                put(key, nextPageUrl);
                                data.setNextPageUrl(key);
                            }
                        }
                    }
                    return EntityConverter.toRenderCategoryAlbumEntity(renderCategoryAlbum);
                })
                .build();
        DcsRequestHelper.getInstance().startRequest(request, isCache, false);
    }

    @Override
    public void loadAllProduct(CarRadioDataCallback<RenderPayPage> callback) {
        // No converter is set, and isCache is passed as true whatever the caller might want.
        ApiRequest<RenderPayPage, RenderPayPage> request = new ApiRequest.ApiRequestBuilder<RenderPayPage, RenderPayPage>("localDcs://premium_vip_all_product")
                .setCallback(callback)
                .build();
        DcsRequestHelper.getInstance().startRequest(request, true, false);
    }

    @Override
    public void startOrder(@NonNull String productUrl, CarRadioDataCallback<PremiumOrderData> callback) {
        // onStart, the purchase request and the result callback all run on the caller's thread, in
        // that order.
        if (callback != null) {
            callback.onStart();
        }
        IOVResponse<PremiumOrderData> response = PremiumManager.Companion.getInstance().purchaseProduct(productUrl);
        // On failure, the log id is appended to the message; for example, message "x" with log id
        // "9" gives "x, logId=9".
        if (response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(response.getData());
            }
        } else {
            if (callback != null) {
                callback.onFailed(response.getStatus(), response.getMessage() + ", logId=" + response.getLogId());
            }
        }
    }

    @Override
    public void cancelAutoPay(@NonNull String orderId, CarRadioDataCallback<Boolean> callback) {
        // onStart fires on the caller's thread; the cancel request and its success or failure
        // callback run later on a background thread from ThreadUtils.
        if (callback != null) {
            callback.onStart();
        }
        ThreadUtils.runInBackground(() -> sendCancelAutoPay(orderId, callback));
    }

    private static void sendCancelAutoPay(@NonNull String orderId, CarRadioDataCallback<Boolean> callback) {
        IOVResponse<PremiumCancelAutoPay> response = PremiumManager.Companion.getInstance().cancelAutoPay(orderId);
        // Success needs both a succeeded response and a payload that reports success. A succeeded
        // response whose payload says false still goes to onFailed with the response status.
        // onSuccess is only ever given true.
        if (response.isSucceed() && response.getData().isSuccess()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            if (callback != null) {
                callback.onFailed(response.getStatus(), "logId=" + response.getLogId() + ", msg=" + response.getMessage());
            }
        }
    }

    /**
     * The private constructor means instances come only from inside this class; the static
     * companion field holds the one created here.
     */
    public static final class PremiumVipCompanion {
        private PremiumVipCompanion() {

        }
    }

    public static final PremiumVipCompanion companion = new PremiumVipCompanion();
}

package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.cache.CacheManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.core.api.IAudioApi;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.history.audio.AudioHistoryCache;
import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordList;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordStatus;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.bean.StatusBean;
import com.baidu.car.radio.sdk.net.http.unicast.BuyRecordRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音频模块接口的实现。Lists come from localDcs:// actions through DcsRequestHelper; every server
 * URL a list carries (album, page, favorite links) is kept in the URL store under an id and blanked
 * in the entity, and callers pass that id back, as in PremiumVipApiImpl, whose keys these share.
 */
public class AudioApiImpl extends BaseApiImpl implements IAudioApi {
    private static final String TAG = "AudioApiImpl";

    static final String AUDIO_RECENT_PLAY = "AUDIO_RECENT_PLAY";
    static final String AUDIO_SUBSCRIBED = "AUDIO_SUBSCRIBED";
    static final String AUDIO_PURCHASED = "AUDIO_PURCHASED";
    static final String AUDIO_ONE_CLICK = "AUDIO_ONE_CLICK";

    private final BuyRecordRepository buyRecordRepository = new BuyRecordRepository();
    private final Map<OnAudioFavoriteChangedListener, AudioSubscriptionManager.OnFavoriteChangeListener>
            favoriteListeners = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public AudioApiImpl() {
        put(AUDIO_RECENT_PLAY, "localDcs://audio_recent_play");
        put(AUDIO_SUBSCRIBED, "localDcs://audio_get_subscribed");
        put(AUDIO_PURCHASED, "localDcs://audio_purchased");
        put(AUDIO_ONE_CLICK, "localDcs://audio_one_click_audio");
    }

    /**
     * Same key form as PremiumVipApiImpl: the id plus "AUDIO", so ids either class hands out can be
     * loaded through the other.
     */
    @Override
    protected String get(String id) {
        return super.get((id == null ? "" : id) + "AUDIO");
    }

    @Override
    protected void put(String id, String url) {
        super.put((id == null ? "" : id) + "AUDIO", url);
    }

    @Override
    public void loadHomePage(CarRadioDataCallback<RenderHomePage> callback, boolean force) {
        ApiRequest<RenderHomePage, RenderHomePage> request =
                new ApiRequest.ApiRequestBuilder<RenderHomePage, RenderHomePage>("localDcs://audio_homepage")
                        .setCallback(callback)
                        .setConverter(this::resolveHomePageUrls)
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, force, false);
    }

    @Override
    public void loadAudioVipZone(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force) {
        requestAlbumList("localDcs://audio_vip_zone", callback, force);
    }

    @Override
    public void loadHotAudio(CarRadioDataCallback<RenderAlbumListEntity> callback) {
        requestAlbumList("localDcs://hot_audio", callback, false);
    }

    @Override
    public void loadOneClickAudioList(CarRadioDataCallback<MediaListEntity> callback, boolean forceLoad) {
        requestMediaList(get(AUDIO_ONE_CLICK), callback, forceLoad, false);
    }

    @Override
    public void loadOneClickAlbumList(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean forceLoad) {
        requestAlbumList("localDcs://audio_one_click_album", callback, forceLoad);
    }

    /**
     * Each category's link is stored under the category id, which loadAlbums then takes.
     */
    @Override
    public void loadAudioAllCategory(CarRadioDataCallback<RenderCategoryListEntity> callback, boolean forceLoad) {
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> request =
                new ApiRequest.ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                        "localDcs://audio_all_category")
                        .setCallback(callback)
                        .setConverter(data -> {
                            resolveCategories(data.getCategoryList());
                            return data;
                        })
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, forceLoad, false);
    }

    @Override
    public void loadAlbums(String listId, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force) {
        final String url = get(listId);
        if (TextUtils.isEmpty(url)) {
            failEmptyUrl(listId, callback);
            return;
        }
        requestAlbumList(url, callback, force);
    }

    /**
     * Loads the album's tracks together with the album's saved play progress (null when the album
     * was never played).
     */
    @Override
    public void loadAudioList(String listId,
                              CarRadioDataCallback<Pair<AudioPlayProcess, MediaListEntity>> callback,
                              boolean force, boolean onlyPlayable) {
        loadAudios(listId, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(MediaListEntity data) {
                if (callback != null) {
                    callback.onSuccess(Pair.create(getPlayProcess(listId), data));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        }, force, onlyPlayable);
    }

    @Override
    public void loadAudios(String listId, CarRadioDataCallback<MediaListEntity> callback, boolean force,
                           boolean onlyPlayable) {
        final String url = get(listId);
        if (TextUtils.isEmpty(url)) {
            failEmptyUrl(listId, callback);
            return;
        }
        requestMediaList(url, callback, force, onlyPlayable);
    }

    @Override
    public void searchAudio(CarRadioDataCallback<RenderAlbumListEntity> callback, String keyword) {
        requestAlbumList("localDcs://search_audio#" + keyword, callback, false);
    }

    @Override
    public void toggleFavorite(CarRadioDataCallback<Boolean> callback, PlayItem item) {
        if (item == null || TextUtils.isEmpty(item.getAlbumId())) {
            if (callback != null) {
                callback.onFailed(-204, "NO ALBUM");
            }
            return;
        }
        toggleAlbum(item.getAlbumId(), callback);
    }

    /**
     * The subscription belongs to the album (sourceId); songId is not needed for it.
     */
    @Deprecated
    @Override
    public void toggleFavorite(CarRadioDataCallback<Boolean> callback, String songId, String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            if (callback != null) {
                callback.onFailed(-204, "NO ALBUM");
            }
            return;
        }
        toggleAlbum(sourceId, callback);
    }

    @Override
    public void addFavoriteStateListener(OnAudioFavoriteChangedListener listener) {
        if (listener == null || favoriteListeners.containsKey(listener)) {
            return;
        }
        AudioSubscriptionManager.OnFavoriteChangeListener wrapper = listener::onFavoriteChanged;
        favoriteListeners.put(listener, wrapper);
        AudioSubscriptionManager.getInstance().addListener(wrapper);
    }

    @Override
    public void removeFavoriteStateListener(OnAudioFavoriteChangedListener listener) {
        if (listener == null) {
            return;
        }
        AudioSubscriptionManager.getInstance().removeListener(favoriteListeners.remove(listener));
    }

    @Override
    public void loadAudioRecentPlay(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force) {
        requestAlbumList(get(AUDIO_RECENT_PLAY), callback, force);
    }

    @Override
    public void loadAudioSubscribed(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force) {
        requestAlbumList(get(AUDIO_SUBSCRIBED), callback, force);
    }

    @Override
    public void loadAudioPurchased(CarRadioDataCallback<RenderAlbumListEntity> callback, boolean force) {
        requestAlbumList(get(AUDIO_PURCHASED), callback, force);
    }

    @Override
    public AudioPlayProcess getPlayProcess(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        return AudioHistoryCache.getInstance().getHistory(sourceId);
    }

    /**
     * The ids go comma-separated in the URL fragment; the answer is the remaining history list.
     */
    @Override
    public void deleteHistory(Collection<String> audioList, CarRadioDataCallback<RenderAlbumListEntity> callback) {
        if (audioList == null || audioList.isEmpty()) {
            if (callback != null) {
                callback.onFailed(-204, "NOTHING TO DELETE");
            }
            return;
        }
        requestAlbumList("localDcs://audio_delete_recent_play#" + TextUtils.join(",", audioList), callback, false);
    }

    /**
     * Reads the current history list and deletes every album in it, then drops the local play
     * progress.
     */
    @Override
    public void clearHistory(CarRadioDataCallback<RenderAlbumListEntity> callback) {
        loadAudioRecentPlay(new CarRadioDataCallback<RenderAlbumListEntity>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(RenderAlbumListEntity data) {
                List<String> ids = new ArrayList<>();
                if (data != null && data.getAlbumList() != null) {
                    for (RenderAlbumEntity album : data.getAlbumList()) {
                        ids.add(album.getId());
                    }
                }
                ThreadUtils.runInBackground(() -> AudioHistoryCache.getInstance().clear());
                if (ids.isEmpty()) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    return;
                }
                deleteHistory(ids, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        }, true);
    }

    /**
     * @param mediaType the source name of the media, e.g. ximalaya
     * @param mediaKey  the source id of the album or track
     */
    @Override
    public void loadPayOptions(CarRadioDataCallback<RenderPayPage> callback, String mediaType, String mediaKey) {
        String url = "localDcs://audio_pay_options?sourceId=" + UrlUtils.encode(mediaKey)
                + "&sourceName=" + UrlUtils.encode(mediaType);
        ApiRequest<RenderPayPage, RenderPayPage> request =
                new ApiRequest.ApiRequestBuilder<RenderPayPage, RenderPayPage>(url).setCallback(callback).build();
        DcsRequestHelper.getInstance().startRequest(request, false, false);
    }

    /**
     * Places the order the option links to; the answer says whether it is paid yet.
     */
    @Override
    public void startOrder(RenderPayPage.PayOptionBean payOption, CarRadioDataCallback<RenderPayResult> callback) {
        if (payOption == null || TextUtils.isEmpty(payOption.getLinkUrl())) {
            if (callback != null) {
                callback.onFailed(-204, "PAY OPTION HAS NO URL");
            }
            return;
        }
        ApiRequest<RenderPayResult, RenderPayResult> request =
                new ApiRequest.ApiRequestBuilder<RenderPayResult, RenderPayResult>(payOption.getLinkUrl())
                        .setCallback(callback).build();
        DcsRequestHelper.getInstance().startRequest(request, false, false);
    }

    /**
     * Blocks on the network: call it off the main thread. Null when the order is unknown.
     */
    @Override
    public BuyRecordBean getOrderStatus(String orderId) {
        IOVResponse<BuyRecordStatus> response = buyRecordRepository.getBuyRecordStatus(orderId);
        if (response != null && response.isSucceed() && response.getData() != null) {
            return response.getData().getOrder();
        }
        Logger.warn(TAG, "getOrderStatus failed, orderId=" + orderId);
        return null;
    }

    /**
     * @param type the page to load (from 1)
     * @param page the order filter the list shows
     */
    @Override
    public void loadOrders(int type, int page, CarRadioDataCallback<BuyRecordList> callback) {
        CallbackDispatcher.dispatchStart(callback);
        ThreadUtils.runInBackground(() -> {
            IOVResponse<BuyRecordList> response =
                    buyRecordRepository.getBuyRecords(type, String.valueOf(page), true);
            if (callback == null) {
                return;
            }
            if (response != null && response.isSucceed()) {
                callback.onSuccess(response.getData());
            } else {
                callback.onFailed(response == null ? -101 : response.getStatus(),
                        response == null ? "RESPONSE IS NULL" : response.getMessage());
            }
        });
    }

    /**
     * @param type    the order id
     * @param mediaId the source name of the order
     */
    @Override
    public void cancelOrder(String type, String mediaId, CarRadioDataCallback<Boolean> callback) {
        CallbackDispatcher.dispatchStart(callback);
        ThreadUtils.runInBackground(() -> {
            IOVResponse<StatusBean> response = buyRecordRepository.cancelOrder(type, mediaId);
            if (callback == null) {
                return;
            }
            if (response != null && response.isSucceed() && response.getData() != null
                    && response.getData().isSuccess()) {
                callback.onSuccess(true);
            } else {
                callback.onFailed(response == null ? -101 : response.getStatus(),
                        response == null ? "RESPONSE IS NULL" : response.getMessage());
            }
        });
    }

    @Override
    public void loadCacheData(String type, CarRadioDataCallback<MediaListEntity> callback) {
        CallbackDispatcher.dispatchStart(callback);
        ThreadUtils.runInBackground(() -> {
            MediaListEntity data = loadCachedData(type);
            if (callback == null) {
                return;
            }
            if (data == null) {
                callback.onFailed(-204, "NO CACHE FOR " + type);
            } else {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * The list last answered for the list id, from the DCS response cache; null when none is kept.
     */
    @Override
    public MediaListEntity loadCachedData(String type) {
        final String url = get(type);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String json = CacheManager.getInstance().getValue(url);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            DcsData dcsData = gson.fromJson(json, DcsData.class);
            if (dcsData == null || dcsData.getPayload() == null) {
                return null;
            }
            OfflineAudioListBean bean = gson.fromJson(dcsData.getPayload(), OfflineAudioListBean.class);
            return bean == null ? null : resolveOfflineList(bean, false);
        } catch (RuntimeException e) {
            Logger.error(TAG, "loadCachedData, bad cache for " + type + ": " + e);
            return null;
        }
    }

    @Override
    public boolean isMediaCached(PlayItem playItem) {
        if (playItem == null) {
            return false;
        }
        return PlayManager.getInstance().isCached(playItem.getModule(), playItem.getId(), playItem.isTrialResource());
    }

    @Override
    public boolean isFavorite(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return false;
        }
        return AudioSubscriptionManager.getInstance().isFavorite(sourceId);
    }

    /**
     * Asks the server whether the item's album is subscribed and keeps the answer locally.
     */
    @Override
    public void fetchSubscriptionStatus(PlayItem playItem, CarRadioDataCallback<Boolean> callback) {
        if (playItem == null || TextUtils.isEmpty(playItem.getAlbumId())) {
            if (callback != null) {
                callback.onFailed(-204, "NO ALBUM");
            }
            return;
        }
        final String albumId = playItem.getAlbumId();
        String url = "localDcs://audio_check_subscription?sourceName=" + UrlUtils.encode(playItem.getSourceName())
                + "&albumId=" + UrlUtils.encode(albumId);
        ApiRequest<OperateNotice, Boolean> request = new ApiRequest.ApiRequestBuilder<OperateNotice, Boolean>(url)
                .setCallback(callback)
                .setConverter(notice -> {
                    AudioSubscriptionManager.getInstance().setFavorite(albumId, notice.getLatestStatus());
                    return notice.getLatestStatus();
                })
                .build();
        DcsRequestHelper.getInstance().startRequest(request, false, false);
    }

    @Override
    public void loadVipPacks(CarRadioDataCallback<RenderPayPage> callback, boolean force) {
        ApiRequest<RenderPayPage, RenderPayPage> request =
                new ApiRequest.ApiRequestBuilder<RenderPayPage, RenderPayPage>("localDcs://audio_pay_page")
                        .setCallback(callback).build();
        DcsRequestHelper.getInstance().startRequest(request, force, false);
    }

    @Override
    public void subscribeAlbum(String albumId, CarRadioDataCallback<Boolean> callback) {
        operateSubscription(albumId, true, callback);
    }

    @Override
    public void unsubscribeAlbum(String albumId, CarRadioDataCallback<Boolean> callback) {
        operateSubscription(albumId, false, callback);
    }

    private void toggleAlbum(String albumId, CarRadioDataCallback<Boolean> callback) {
        operateSubscription(albumId, !isFavorite(albumId), callback);
    }

    /**
     * Sends the album's favorite (or unfavorite) link kept from its list, or the album id when none
     * was kept; the callback gets the subscription state the server reports afterwards.
     */
    @SuppressWarnings("unchecked")
    private void operateSubscription(String albumId, boolean subscribe, CarRadioDataCallback<Boolean> callback) {
        if (TextUtils.isEmpty(albumId)) {
            if (callback != null) {
                callback.onFailed(-204, "NO ALBUM");
            }
            return;
        }
        // The server answers each operation by switching the subscription, so an album already in
        // the wanted state is answered without a request.
        if (isFavorite(albumId) == subscribe) {
            if (callback != null) {
                callback.onSuccess(subscribe);
            }
            return;
        }
        String url = get(subscribe ? FavoriteUrlKeys.favoriteUrlKey(albumId) : FavoriteUrlKeys.unfavoriteUrlKey(albumId));
        if (TextUtils.isEmpty(url)) {
            url = albumId;
        }
        Consumer<OperateNotice> result = notice -> {
            if (callback == null) {
                return;
            }
            if (notice != null && notice.isSuccess()) {
                callback.onSuccess(notice.getLatestStatus());
            } else {
                callback.onFailed(-103, "OPERATE FAILED");
            }
        };
        AudioSubscriptionManager.getInstance().addFavoriteFromPlayer(albumId, url, new UploadCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onTimeout(long id) {
                if (callback != null) {
                    callback.onFailed(CarRadioErrorCode.CODE_TIMEOUT, "REQUEST TIMEOUT");
                }
            }

            @Override
            public void onCommandReceived(Header header, Object data) {
            }

            @Override
            public void onFailed(int code, String text) {
                if (callback != null) {
                    callback.onFailed(code, text);
                }
            }
        }, result);
    }

    private void requestAlbumList(String url, CarRadioDataCallback<RenderAlbumListEntity> callback, boolean forceNetwork) {
        ApiRequest<RenderAlbumList, RenderAlbumListEntity> request =
                new ApiRequest.ApiRequestBuilder<RenderAlbumList, RenderAlbumListEntity>(url)
                        .setCallback(callback)
                        .setConverter(this::resolveAlbumList)
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, forceNetwork, false);
    }

    private void requestMediaList(String url, CarRadioDataCallback<MediaListEntity> callback, boolean forceNetwork,
                                  boolean onlyPlayable) {
        ApiRequest<OfflineAudioListBean, MediaListEntity> request =
                new ApiRequest.ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(url)
                        .setCallback(callback)
                        .setConverter(data -> resolveOfflineList(data, onlyPlayable))
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, forceNetwork, false);
    }

    private static <T> void failEmptyUrl(String id, CarRadioDataCallback<T> callback) {
        final String msg = "ID=" + id + ", URL IS EMPTY";
        Logger.error(TAG, msg);
        if (callback != null) {
            callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, msg);
        }
    }

    /**
     * Album links are kept under the album id, favorite links under FavoriteUrlKeys, page links
     * under UrlUtils.toKey of the link; the entity carries only the ids.
     */
    private RenderAlbumListEntity resolveAlbumList(RenderAlbumList data) {
        if (data.getAlbums() != null) {
            for (RenderAlbumList.AlbumsBean bean : data.getAlbums()) {
                String albumId = bean.getAudioAlbumId();
                put(albumId, TextUtils.isEmpty(bean.getAlbumPlayUrl()) ? bean.getUrl() : bean.getAlbumPlayUrl());
                bean.setUrl("");
                if (!TextUtils.isEmpty(bean.getFavoriteUrl())) {
                    put(FavoriteUrlKeys.favoriteUrlKey(albumId), bean.getFavoriteUrl());
                    bean.setFavoriteUrl("");
                }
                if (!TextUtils.isEmpty(bean.getUnfavoriteUrl())) {
                    put(FavoriteUrlKeys.unfavoriteUrlKey(albumId), bean.getUnfavoriteUrl());
                    bean.setUnfavoriteUrl("");
                }
            }
        }
        String previousPageUrl = data.getPreviousPageUrl();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String key = UrlUtils.toKey(previousPageUrl);
            put(key, previousPageUrl);
            data.setPreviousPageUrl(key);
        }
        String nextPageUrl = data.getNextPageUrl();
        if (!TextUtils.isEmpty(nextPageUrl)) {
            String key = UrlUtils.toKey(nextPageUrl);
            put(key, nextPageUrl);
            data.setNextPageUrl(key);
        }
        return EntityConverter.toRenderAlbumListEntity(data);
    }

    private MediaListEntity resolveOfflineList(OfflineAudioListBean data, boolean onlyPlayable) {
        MediaListEntity entity = EntityConverter.toMediaListEntity(data);
        if (onlyPlayable && entity.getPlayItems() != null) {
            List<PlayItem> playable = new ArrayList<>();
            for (PlayItem item : entity.getPlayItems()) {
                if (!item.isPaymentRequired()) {
                    playable.add(item);
                }
            }
            entity.setPlayItems(playable);
        }
        String previousPageUrl = entity.getPreviousPage();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            String id = UrlUtils.toId(previousPageUrl);
            put(id, previousPageUrl);
            entity.setPreviousPage(id);
        }
        String nextPageUrl = entity.getNextPage();
        if (!TextUtils.isEmpty(nextPageUrl)) {
            String id = UrlUtils.toId(nextPageUrl);
            put(id, nextPageUrl);
            entity.setNextPage(id);
        }
        return entity;
    }

    private void resolveCategories(List<RenderCategoryEntity> categories) {
        if (categories == null) {
            return;
        }
        for (RenderCategoryEntity entity : categories) {
            if (!TextUtils.isEmpty(entity.getLinkUrl())) {
                put(entity.getId(), entity.getLinkUrl());
                entity.setLinkUrl("");
            }
            resolveCategories(entity.getCategoryList());
        }
    }

    private RenderHomePage resolveHomePageUrls(RenderHomePage data) {
        if (data.getItems() == null) {
            return data;
        }
        if (data.getItems().getAlbums() != null) {
            for (HomeItem<HomePageAlbumList> item : data.getItems().getAlbums()) {
                for (HomePageAlbumList album : item.getItem()) {
                    if (!TextUtils.isEmpty(album.getUrl())) {
                        put(album.getAudioAlbumId(),
                                TextUtils.isEmpty(album.getAlbumPlayUrl()) ? album.getUrl() : album.getAlbumPlayUrl());
                        album.setAlbumPlayUrl("");
                        album.setUrl("");
                    }
                }
            }
        }
        if (data.getItems().getCategorys() != null) {
            for (HomeItem<Category> item : data.getItems().getCategorys()) {
                for (Category category : item.getItem()) {
                    if (!TextUtils.isEmpty(category.getUrl())) {
                        put(category.getCategoryId(), category.getUrl());
                        category.setUrl("");
                    }
                }
            }
        }
        return data;
    }
}

/*
 * Builds radio requests and sends them two ways, choosing between localDcs and dueros URLs by
 * connected. Lists go through requestMediaList or an ApiRequest to DcsRequestHelper, while deletes
 * and favorite toggles are uploaded through DcsManager with an UploadCallback that maps the reply
 * onto the caller's callback. Each response converter takes the links out of the result, stores
 * them with put under an id or a shortened URL, and hands back the id or short form, so later
 * calls must go through loadRadioList. After a successful delete or toggle, the local favorite
 * flags in FavoriteManager under "RADIO" are updated, or a history entry is posted.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioErrorCode;
import com.baidu.car.radio.sdk.core.api.IRadioApi;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryListEntity;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.radio.RadioRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * Radio API that keeps a map from short keys to full request URLs through put/get. Callers pass
 * list ids, category or album ids, or short page URLs, and loadRadioList turns them back into the
 * stored URL. When connected is set, requests go to localDcs URLs; otherwise they go to dueros
 * URLs.
 */
public class RadioApiImpl extends BaseApiImpl implements IRadioApi, PersistenceRestorer {
    private static final String TAG = "RadioApiImpl";

    {
        // connected is read once here, at construction, so these two list URLs stay fixed even if
        // it changes later.
        put("RADIO_FAVORITE_LIST", connected ?
                "localDcs://radio_my_favorite" :
                "dueros://audio_live/vehicle/favoriteList");
        put("RADIO_RECENT_LIST", connected ?
                "localDcs://radio_recent_play" :
                "dueros://audio_live/vehicle/historyList");
        // Each clear URL is stored under its own resolved short form, which is the exact key that
        // clearRadioFavorites and clearRadioRecentPlay pass to loadRadioList; without these two
        // entries both clear calls would fail with CODE_URL_NOT_FOUND.
        put(UrlUtils.resolve("dueros://audio_live/vehicle/historyClear"),
                "dueros://audio_live/vehicle/historyClear");
        put(UrlUtils.resolve("dueros://audio_live/vehicle/favoriteClear"),
                "dueros://audio_live/vehicle/favoriteClear");
    }

    @Override
    protected String get(String key) {
        // Both get and put add the same suffix, so callers always pass bare keys. For example,
        // "RADIO_FAVORITE_LIST" is stored as "RADIO_FAVORITE_LISTRADIO".
        return super.get(key + "RADIO");
    }

    @Override
    protected void put(String key, String value) {
        super.put(key + "RADIO", value);
    }

    @Override
    public void clearRadioFavorites(final CarRadioDataCallback<MediaListEntity> callback,
                                    boolean useCache,
                                    boolean reload) {
        // The resolved short form matches the key registered in the instance initializer, so get
        // returns the full favoriteClear URL and the request goes through requestMediaList like
        // any list.
        loadRadioList(UrlUtils.resolve("dueros://audio_live/vehicle/favoriteClear"), callback, useCache, reload);
    }

    @Override
    public void clearRadioRecentPlay(final CarRadioDataCallback<MediaListEntity> callback,
                                     boolean useCache,
                                     boolean reload) {
        loadRadioList(UrlUtils.resolve("dueros://audio_live/vehicle/historyClear"), callback, useCache, reload);
    }

    @Override
    public String getRadioFavoriteListId() {
        return "RADIO_FAVORITE_LIST";
    }

    @Override
    public String getRadioRecentPlayId() {
        return "RADIO_RECENT_LIST";
    }

    @Override
    public boolean isFavorite(String sourceId) {
        Logger.debug(TAG, "isFavorite() called with: sourceId = [" + sourceId + "]");
        // Answers from the local FavoriteManager state under the "RADIO" category, with no network
        // request; it reflects only what the toggle and delete paths have recorded.
        return FavoriteManager.getInstance().isFavorite(sourceId, "RADIO");
    }

    @Override
    public void loadChannelDetail(final CarRadioDataCallback<MediaListEntity> callback, String channelId) {
        requestMediaList(callback, true, false,
                "localDcs://radio_get_channel_detail" + "#"
                        + channelId, null);
    }

    @Override
    public void loadCityList(final CarRadioDataCallback<RenderCategoryListEntity> callback, boolean reload) {
        // extractCategoryLinks runs on the response, so after this call each city id can be passed
        // to loadRadioList to fetch that city's list.
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> request =
                new ApiRequest.ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                        connected ? "localDcs://radio_city_list" : "dueros://audio_live/vehicle/cityList")
                        .setCallback(callback)
                        .setConverter(RadioApiImpl.this::extractCategoryLinks)
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, reload, false);
    }

    @Override
    public void loadHotRadio(final CarRadioDataCallback<MediaListEntity> callback) {
        // Like every requestMediaList call, the result passes through toMediaListEntity, so its
        // page links come back shortened.
        requestMediaList(callback, true, false,
                connected ?
                        "localDcs://hot_radio"
                        : "dueros://YOUR_BOT_ID/search?type=hot_radio", null);
    }

    @Override
    public void loadRadioAllCategory(final CarRadioDataCallback<RenderCategoryListEntity> callback,
                                     boolean reload) {
        // extractAllCategoryLinks stores each category link under the category id before the
        // entity reaches the callback.
        ApiRequest<RenderCategoryListEntity, RenderCategoryListEntity> request =
                new ApiRequest.ApiRequestBuilder<RenderCategoryListEntity, RenderCategoryListEntity>(
                        connected ? "localDcs://radio_all_category"
                                : "dueros://audio_live/vehicle/category")
                        .setCallback(callback)
                        .setConverter(RadioApiImpl.this::extractAllCategoryLinks)
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, reload, false);
    }

    @Override
    public void loadRadioFavoriteList(final CarRadioDataCallback<MediaListEntity>
                                              callback,
                                      boolean refresh,
                                      boolean useCache) {
        // The bare id resolves through get to whichever favorite-list URL the initializer chose
        // from connected at construction.
        loadRadioList(getRadioFavoriteListId(), callback, refresh, useCache);
    }

    /**
     * Same path as the favorite list, through the recent-play id registered at construction.
     */
    @Override
    public void loadRadioRecentPlay(CarRadioDataCallback<MediaListEntity> callback, boolean force,
                                    boolean onlyLive) {
        loadRadioList(getRadioRecentPlayId(), callback, force, onlyLive);
    }

    @Override
    public void loadRadioHomePage(final CarRadioDataCallback<RenderHomePage> callback,
                                  boolean reload) {
        // extractHomePageLinks stores album and category URLs under their ids, so items picked
        // from the home page are opened with loadRadioList(id).
        ApiRequest<RenderHomePage, RenderHomePage> request =
                new ApiRequest.ApiRequestBuilder<RenderHomePage, RenderHomePage>(
                        connected ? "localDcs://radio_homepage" :
                                "dueros://audio_live/vehicle/homepage")
                        .setCallback(callback)
                        .setConverter(RadioApiImpl.this::extractHomePageLinks)
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, reload, false);
    }

    @Override
    public void loadRadioList(String keyId,
                              final CarRadioDataCallback<MediaListEntity> callback,
                              boolean useCache,
                              boolean reload) {
        // keyId may be one of the two list ids, an id stored by a converter, a clear key, or a
        // short page URL stored by toMediaListEntity; a key never stored returns no URL.
        String url = get(keyId);
        // An unknown key fails at once with CODE_URL_NOT_FOUND and sends no request; a null
        // callback only gets the log line.
        if (TextUtils.isEmpty(url)) {
            String errorMsg = "ID=" + keyId + ", URL IS EMPTY";
            Logger.error(TAG, errorMsg);
            if (callback != null) {
                callback.onFailed(CarRadioErrorCode.CODE_URL_NOT_FOUND, errorMsg);
            }
            return;
        }
        requestMediaList(callback, useCache, reload, url, null);
    }

    @Override
    public void queryOnlineRadioList(final CarRadioDataCallback<MediaListEntity> callback,
                                     String cityId, int band, String frequency) {
        // Both values are required, and the callback is called without a null check here, so
        // callers must pass one.
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(frequency)) {
            callback.onFailed(CarRadioErrorCode.CODE_EMPTY_REQUEST_PARAM,
                    "CITY_ID=" + cityId + "or" + " FREQUENCY=" + frequency + " is empty");
            return;
        }
        // band 1 maps to "fm" and any other value to "am"; for example cityId "131", band 1,
        // frequency "97.4" ends with "&cityId=131&band=fm&freq=97.4", always asking for the first
        // page of 20.
        requestMediaList(callback, true, false,
                "dueros://audio_live/api/channel/iovFilter"
                        + "?" + "pageSize=20&page=1&iovcmd=network"
                        + "&cityId=" + cityId
                        + "&band=" + (band == 1 ? "fm" : "am")
                        + "&freq=" + frequency,
                null);
    }

    @Override
    public void removeFavorites(final CarRadioDataCallback<Boolean> callback,
                                final String... ids) {
        String url = connected ? "localDcs://radio_del_favorite" +
                "#" + joinIds(ids) :
                "dueros://audio_live/vehicle/favoriteDelList" +
                        "?" + "listId" + "=" + joinIds(ids);
        // Local favorite flags are cleared only when the server reports success; on a failed or
        // mistyped reply the listener gets false and nothing changes.
        sendBatchDelete(url, callback, success -> {
            if (success) {
                unfavoriteAll(ids, success);
            }
        });
    }

    @Override
    public void removeRadioFavorites(final CarRadioDataCallback<MediaListEntity> callback,
                                     final String... ids) {
        String url = "dueros://audio_live/vehicle/favoriteDelList"
                + "?" + "listId" + "=" + joinIds(ids);
        Logger.debug(TAG, "removeRadioFavorites: " + url);
        // This always uses the dueros URL, whatever connected is. toMediaListEntity calls the
        // listener with true after converting the response, which clears the local favorite flags.
        requestMediaList(callback, true, false, url, success -> {
            unfavoriteEach(ids, success);
        });
    }

    @Override
    public void removeRadioRecentPlay(CarRadioDataCallback<MediaListEntity> callback,
                                      String... ids) {
        // This delete goes through the list request path with no listener, so local state is not
        // touched and the callback receives the converted list.
        String url = "dueros://audio_live/vehicle/historyDelList" + "?" + "listId" + "=" + joinIds(ids);
        Logger.debug(TAG, "removeRadioRecentPlay: " + url);
        requestMediaList(callback, true, false, url, null);
    }

    @Override
    public void removeRecentPlay(final CarRadioDataCallback<Boolean> callback, final String... ids) {
        String url = (connected ?
                "localDcs://radio_del_recent" +
                        "#" + joinIds(ids) :
                "dueros://audio_live/vehicle/historyDelList" +
                        "?" + "listId" + "=" + joinIds(ids));
        // The current item is captured before the request, so the listener compares the deleted
        // ids with the item that was playing when the call was made, not when the reply arrives.
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        String id = playItem == null ? null : playItem.getId();
        String module = playItem == null ? null : playItem.getModule();
        String token = playItem == null ? null : playItem.getToken();
        String sourceName = playItem == null ? null : playItem.getSourceName();

        // After the reply, a history entry for the current item is posted when its id is among the
        // deleted ids and its module is "RADIO".
        sendBatchDelete(url, callback,
                success -> postFavoriteIfListed(ids, id, module, token, sourceName, success));
    }

    @Override
    public void searchRadio(final CarRadioDataCallback<MediaListEntity> callback, String keyword) {
        // The localDcs form carries the keyword after '#', and the dueros form carries it as the
        // query parameter.
        String url = connected ?
                "localDcs://search_radio" +
                        "#" + keyword :
                "dueros://YOUR_BOT_ID/search?type=radio_list&query=" +
                        keyword;
        requestMediaList(callback, true, false, url, null);
    }

    @Override
    public void toggleFavorite(final CarRadioDataCallback<Boolean> callback,
                               final PlayItem playItem) {
        // Runs on the ThreadUtils executor, so the caller's thread does not start the upload;
        // playItem must be non-null because syncFavoriteStatus reads it straight away.
        ThreadUtils.execute(() -> {
            syncFavoriteStatus(playItem, callback);
        });
    }

    @Override
    public void toggleFavorite(final CarRadioDataCallback<Boolean> callback, String token) {
        Logger.debug(TAG, "toggleFavorite() called with: callback = [" + callback + "], token = ["
                + token + "]");
        // An empty sourceId makes the success path skip the FavoriteManager update, so only the
        // callback learns the new state.
        toggleFavorite(callback, token, "");
    }

    @Override
    public void toggleFavorite(final CarRadioDataCallback<Boolean> callback,
                               String token, String sourceId) {
        Logger.debug(TAG, "toggleFavorite() called with: callback = [" + callback + "],"
                + " token = [" + token + "], sourceId = [" + sourceId + "]");
        // A successful OperateNotice reports its latest status; a failed notice maps to
        // SERVER_OPERATE_FAIL (-2) and any other payload to SERVER_RETURN_TYPE_ERROR (-3).
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onCommandReceived(Header header, Object payload) {
                if (payload instanceof OperateNotice) {
                    OperateNotice operateNotice = (OperateNotice) payload;
                    Logger.debug(TAG, "onCommandReceived: " + operateNotice);
                    if (operateNotice.isSuccess()) {
                        // The new state comes from the server and is not worked out by inverting a
                        // local flag, so the local record follows whatever the server decided.
                        boolean nextFavorite = operateNotice.getLatestStatus();
                        if (callback != null) {
                            callback.onSuccess(nextFavorite);
                        }
                        if (!TextUtils.isEmpty(sourceId)) {
                            FavoriteManager.getInstance().setFavorite(sourceId, nextFavorite, "RADIO");
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(ApiError.SERVER_OPERATE_FAIL.code,
                                    ApiError.SERVER_OPERATE_FAIL.message);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(ApiError.SERVER_RETURN_TYPE_ERROR.code,
                                ApiError.SERVER_RETURN_TYPE_ERROR.message);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.error(TAG, "onFailed() called with: errorCode = ["
                        + errorCode + "], errorMsg = [" + message + "]");
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
            }

            @Override
            public void onTimeout(long timeoutMills) {
                if (callback != null) {
                    callback.onFailed(ApiError.TIMEOUT.code, ApiError.TIMEOUT.message);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        };
        // When connected, the token travels after '#' in a link click whose result consumer is
        // ignored; otherwise the token is uploaded directly with an empty Callback array.
        if (connected) {
            String url = "localDcs://radio_favorite" + "#" + token;
            DcsManager.getInstance().uploadLinkClick(url, uploadCallback,
                    result -> ignoreResult(result), true);
        } else {
            DcsManager.getInstance().uploadFavorite(token, uploadCallback, new Callback[0]);
        }
    }

    private MediaListEntity toMediaListEntity(OnResultListener onResultListener, OfflineAudioListBean
            bean) {
        // The page links are swapped for short keys. For example, a next-page URL N is stored as
        // get(UrlUtils.resolve(N)) = N and the entity shows the short form, so
        // loadRadioList(shortForm) later requests N.
        MediaListEntity mediaListEntity = EntityConverter.toMediaListEntity(bean);
        String previousPage = mediaListEntity.getPreviousPage();
        String nextPage = mediaListEntity.getNextPage();
        if (!TextUtils.isEmpty(previousPage)) {
            String shortUrl = UrlUtils.resolve(previousPage);
            put(shortUrl, previousPage);
            mediaListEntity.setPreviousPage(shortUrl);
        }
        if (!TextUtils.isEmpty(nextPage)) {
            String shortUrl = UrlUtils.resolve(nextPage);
            put(shortUrl, nextPage);
            mediaListEntity.setNextPage(shortUrl);
        }
        // The listener fires inside the converter with true on every conversion, so it reports
        // that a response was converted, not whether an operation succeeded.
        if (onResultListener!= null){
            onResultListener.onResult(true);
        }
        return mediaListEntity;
    }

    private RenderCategoryListEntity extractCategoryLinks(RenderCategoryListEntity
                                                                  entity) {
        // Each link is stored under its category id and then blanked, so callers see only the id
        // and must open the category through loadRadioList.
        for (RenderCategoryEntity categoryEntity : entity.getCategoryList()) {
            put(categoryEntity.getId(), categoryEntity.getLinkUrl());
            categoryEntity.setLinkUrl("");
        }
        return entity;
    }

    private RenderHomePage extractHomePageLinks(RenderHomePage entity) {
        // Album URLs are keyed by audio album id and category URLs by category id; the album play
        // URL is also blanked, so the stored url is the only way to open an album.
        for (HomeItem<HomePageAlbumList> item : entity.getItems().getAlbums()) {
            for (HomePageAlbumList page : item.getItem()) {
                put(page.getAudioAlbumId(), page.getUrl());
                page.setAlbumPlayUrl("");
                page.setUrl("");
            }
        }
        for (HomeItem<Category> categoryHomeItem : entity.getItems().getCategorys()) {
            for (Category category : categoryHomeItem.getItem()) {
                put(category.getCategoryId(), category.getUrl());
                category.setUrl("");
            }
        }
        return entity;
    }

    private RenderCategoryListEntity extractAllCategoryLinks(RenderCategoryListEntity
                                                                      entity) {
        for (RenderCategoryEntity categoryEntity : entity.getCategoryList()) {
            put(categoryEntity.getId(), categoryEntity.getLinkUrl());
            categoryEntity.setLinkUrl("");
        }
        return entity;
    }

    /**
     * Joins with commas and no trailing separator, for example {"a","b","c"} gives "a,b,c" and an
     * empty array gives "".
     */
    private String joinIds(String[] ids) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            if (i > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }

    private void requestMediaList(final CarRadioDataCallback<MediaListEntity> callback,
                                  boolean useCache,
                                  boolean reload,
                                  String url,
                                  final OnResultListener radioIdListener) {
        // Every media-list request uses this converter, so each response stores its page links and
        // triggers radioIdListener when one is given.
        ApiRequest<OfflineAudioListBean, MediaListEntity> request =
                new ApiRequest.ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(url)
                        .setCallback(callback)
                        .setConverter(bean -> toMediaListEntity(radioIdListener, bean))
                        .build();
        DcsRequestHelper.getInstance().startRequest(request, useCache, reload);
    }

    private void sendBatchDelete(String url,
                                 final CarRadioDataCallback<Boolean> callback,
                                 final OnResultListener onResultListener) {
        Logger.debug(TAG, "batchDelete() called with: url = [" + url + "], callback = [" + callback + "], listener = ["
                + onResultListener + "]");
        // onCommandReceived only logs here; the reply is handled by the result consumer passed to
        // uploadLinkClick, which calls handleBatchDeleteResult.
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart() called");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onTimeout(long timeoutMills) {
                Logger.error(TAG, "onTimeout() called with: timeoutMills = [" + timeoutMills + "]");
                if (callback != null) {
                    callback.onFailed(ApiError.TIMEOUT.code, ApiError.TIMEOUT.message);
                }
            }

            @Override
            public void onCommandReceived(Header header, Object data) {
                Logger.debug(TAG, "onCommandReceived() called with: header = [" + header + "], payload = [" + data + "]");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.error(TAG, "onFailed() called with: errorCode = ["
                        + errorCode + "], errorMsg = [" + message + "]");
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
            }
        };
        DcsManager.getInstance().uploadLinkClick(url, uploadCallback, result ->
                handleBatchDeleteResult(callback, onResultListener, result), true);
    }

    private static void handleBatchDeleteResult(CarRadioDataCallback<Boolean> callback,
                                                OnResultListener onResultListener,
                                                Object result) {
        Logger.debug(TAG, "batchDelete: result: " + result);
        // The callback is notified before the listener on each path: success gives true then
        // listener(true), a failed notice gives -2 then listener(false), and any other result
        // gives -3 then listener(false).
        if (result instanceof OperateNotice) {
            OperateNotice operateNotice = (OperateNotice) result;
            Logger.debug(TAG, "onCommandReceived: " + operateNotice);
            if (operateNotice.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(true);
                }

                if (onResultListener != null) {
                    onResultListener.onResult(true);
                }
            } else {
                if (callback != null) {
                    callback.onFailed(ApiError.SERVER_OPERATE_FAIL.code,
                            ApiError.SERVER_OPERATE_FAIL.message);
                }

                if (onResultListener != null) {
                    onResultListener.onResult(false);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailed(ApiError.SERVER_RETURN_TYPE_ERROR.code,
                        ApiError.SERVER_RETURN_TYPE_ERROR.message);
            }
            if (onResultListener != null) {
                onResultListener.onResult(false);
            }
        }
    }

    // The outcome is already reported through the upload callback.
    private static void ignoreResult(Object result) {
    }

    /**
     * A new RadioRepository is created for each history post.
     */
    private static void postRequest(String token, String id, String module) {
        RadioRepository repository = new RadioRepository();
        repository.addHistory(token, id, module);
    }

    private void syncFavoriteStatus(PlayItem playItem, final CarRadioDataCallback<Boolean> callback) {
        // String.format writes a null id or source name as the text "null" in the URL.
        String url = String.format("localDcs://ai_favorite_decoupling?sourceId=%s&sourceName=%s", playItem.getId(), playItem.getSourceName());
        DcsManager.getInstance().uploadLinkClick(url, new UploadCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }

            @Override
            public void onTimeout(long timeoutMills) {
                if (callback != null) {
                    callback.onFailed(ApiError.TIMEOUT.code, ApiError.TIMEOUT.message);
                }
            }

            @Override
            public void onCommandReceived(Header header, Object payload) {
                // A null payload becomes a null notice and takes the -102 failure branch.
                handleNotice(header, (OperateNotice) payload);
            }

            public void handleNotice(Header header, OperateNotice result) {
                if (result != null && result.isSuccess()) {
                    boolean favorite = result.getLatestStatus();
                    // The local flag is set before the callback runs, so code that reads
                    // isFavorite inside onSuccess already sees the new state.
                    FavoriteManager.getInstance().setFavorite(playItem.getId(), favorite, "RADIO");
                    if (callback != null) {
                        callback.onSuccess(favorite);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-102, "server feedback error");
                    }
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    /**
     * A null id never matches. A null element in ids throws. success is not read, so the check runs for
     * both results.
     */
    private static void postFavoriteIfListed(String[] ids,
                                             String id,
                                             String module,
                                             String token,
                                             String sourceName,
                                             boolean success) {
        // Linear scan that stops at the first match.
        boolean inList = false;
        for (String deletedId : ids) {
            if (deletedId.equals(id)) {
                inList = true;
                break;
            }
        }
        // Both conditions must hold; a matching id with any module other than "RADIO" posts
        // nothing.
        if (inList && "RADIO".equals(module)) {
            ThreadUtils.execute(() -> {
                RadioApiImpl.postRequest(token, id, sourceName);
            });
        }
    }

    /**
     * Marks every given id as not favorite; it is only called after removeFavorites sees a
     * successful reply.
     */
    private static void unfavoriteAll(String[] ids, boolean success) {
        for (String id : ids) {
            FavoriteManager.getInstance().setFavorite(id, false, "RADIO");
        }
    }

    /**
     * Called from the removeRadioFavorites listener, which toMediaListEntity always fires with
     * true once the response is converted.
     */
    private static void unfavoriteEach(String[] ids, boolean success) {
        for (String id : ids) {
            FavoriteManager.getInstance().setFavorite(id, false, "RADIO");
        }
    }

    /**
     * Hook for a single boolean outcome, used both in list conversion and in batch-delete replies.
     */
    @FunctionalInterface
    private interface OnResultListener {
        void onResult(boolean result);
    }

    /**
     * Negative local codes passed to onFailed for timeouts and bad replies; syncFavoriteStatus
     * uses its own literal -102 instead.
     */
    private enum ApiError {
        TIMEOUT(-1, "timeout"),
        SERVER_OPERATE_FAIL(-2, "server operate failed"),
        SERVER_RETURN_TYPE_ERROR(-3, "server return type is incorrect");

        ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        private final int code;
        private final String message;
    }

    @Override
    public void restoreState(Restorable restorable) {
        // Hands the inherited memoryCache to the restorer, which is where BaseApiImpl keeps what
        // it holds.
        restorable.restore(memoryCache);
    }
}

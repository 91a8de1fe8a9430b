/*
 * Implements the AI feed API by mapping each public call onto a background job, a DCS request or
 * another SDK API. Network work goes through the AIRepository field on a ThreadUtils background
 * thread, and its outcome reaches the caller's callback either through CallbackDispatcher or
 * directly. Page URLs returned by loadAIList are swapped for short keys, and each key-to-URL pair
 * is stored in the cache inherited from BaseApiImpl so that a later get can turn a key back into
 * its URL. Favorite toggles either go to the music or audio API or are uploaded as a DCS link
 * click, and on success the local favorite stores are updated.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IAIApi;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.dcs.PlaybackObservables;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.http.feed.AIRepository;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * AI API的实现。
 *
 */
public class AiApiImpl extends BaseApiImpl implements IAIApi {
    /**
     * Blocking HTTP repository, called only from methods already running off the caller's thread:
     * queryPrStatus, updatePrEnabled, sendAIPush, sendPlaybackState and sendToggleRequest.
     */
    private final AIRepository httpApi;

    /**
     * By the time this body runs, the BaseApiImpl constructor has already queried the backup
     * provider, so the put below can reach the remote store as well as memory.
     */
    public AiApiImpl() {
        httpApi = new AIRepository();

        final String key = getHomePageKey();
        final String url = "";
        put(key, url);
    }

    private static String getHomePageKey() {
        return UrlUtils.toKey("");
    }

    /**
     * Rewrites the key the same way as the put override below. An entry stored through this class
     * is found again only while both overrides stay identical.
     */
    @Override
    protected String get(String key) {
        return super.get(key + "");
    }

    @Override
    protected void put(String key, String value) {
        super.put(key + "", value);
    }


    /**
     * Returns at once. queryPrStatus runs on a background thread, and its start, success and
     * failure are posted to the main thread by CallbackDispatcher.
     */
    @Override
    public void checkPRStatus(CarRadioDataCallback<Boolean> callback) {
        ThreadUtils.runInBackground(() -> queryPrStatus(callback));
    }

    /**
     * The request URL is looked up in the cache, not passed in. Each server response is run
     * through convertAudioList before it reaches the callback, and both flags are forwarded
     * unchanged to DcsRequestHelper.
     */
    @Override
    public void loadAIList(CarRadioDataCallback<MediaListEntity> callback, boolean clearCache, boolean preload) {
        final String url = get(UrlUtils.toKey(""));
        ApiRequest<OfflineAudioListBean, MediaListEntity> request = new ApiRequest.ApiRequestBuilder<OfflineAudioListBean, MediaListEntity>(url)
                .setCallback(callback)
                .setConverter(response -> {
                    return convertAudioList(response);
                })
                .build();
        DcsRequestHelper.getInstance().startRequest(request, clearCache, preload);
    }

    /**
     * Cancels any request still pending for this URL and starts nothing new, despite the method
     * name.
     */
    @Override
    public void next(String url) {
        Log.i("AIApiImpl", "next: ai request next album");
        DcsRequestHelper.getInstance().cancelRequest(url);
    }

    /**
     * Every list the observable emits goes to callback.onSuccess through notifyList, which does no
     * null check, so callback must not be null.
     */
    @Override
    public void registerAIGlobalObservable(LifecycleOwner owner, CarRadioDataCallback<MediaListEntity> callback) {
        PlaybackObservables.mediaListObservable().observe(owner, mediaListEntity -> {
            notifyList(callback, mediaListEntity);
        });
    }

    @Override
    public void setPREnabled(boolean isOpen, CarRadioDataCallback<Boolean> callback) {
        ThreadUtils.runInBackground(() -> updatePrEnabled(callback, isOpen));
    }

    /**
     * Fire-and-forget: there is no callback, and the server response is only logged.
     */
    @Override
    public void toggleAIPlaybackState(String token, String albumId, String source, String transaction) {
        ThreadUtils.runInBackground(() -> sendPlaybackState(token, albumId, source, transaction));
    }

    @Override
    public void toggleAIPush(String id, CarRadioDataCallback<Object> callback) {
        ThreadUtils.runInBackground(() -> sendAIPush(id, callback));
    }

    @Override
    public void toggleFavorite(CarRadioDataCallback<OperateNotice> callback, PlayItem item) {
        ThreadUtils.runInBackground(() -> sendFavorite(item, callback));
    }

    @Override
    public void toggleRequest(String requestUrl, CarRadioDataCallback<JsonArray> callback) {
        ThreadUtils.runInBackground(() -> sendToggleRequest(requestUrl, callback));
    }

    /**
     * Chooses a path by module. MUSIC reads the current favorite state and calls remove or add, so
     * it acts as a toggle. AUDIO delegates the toggle to the audio API. Any other module does
     * nothing, and callback is never called. A null module throws NullPointerException from the
     * string switch.
     */
    @Override
    public void favorite(PlayItem item, UploadCallback<Object> callback) {
        Log.i("AIApiImpl", "favorite");
        switch (item.getModule()) {
            case "MUSIC":
                boolean isFavorite = CarRadioSdk.getMusicApi().isFavorite(item.getId());
                // Adapts the Boolean data callback to the UploadCallback the caller passed in. The
                // result is delivered through onCommandReceived with a null header, and every
                // forward is skipped when callback is null.
                CarRadioDataCallback<Boolean> listener = new CarRadioDataCallback<Boolean>() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (callback != null) {
                            callback.onFailed(errorCode, message);
                        }
                    }

                    void notifyResult(Boolean state) {
                        if (callback != null) {
                            callback.onCommandReceived(null, state);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        notifyResult(response);
                    }
                };
                // The state read above decides the direction: if the item is already a favorite it
                // is removed, otherwise it is added.
                if (isFavorite) {
                    CarRadioSdk.getMusicApi().removeMyFavoriteMusic(listener, item.getId());
                } else {
                    CarRadioSdk.getMusicApi().addMyFavoriteMusic(listener, item.getId());
                }
                break;
            case "AUDIO":
                CarRadioDataCallback<Boolean> audioListener = new CarRadioDataCallback<Boolean>() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (callback != null) {
                            callback.onFailed(errorCode, message);
                        }
                    }

                    void notifyResult(Boolean response) {
                        if (callback != null) {
                            callback.onCommandReceived(null, response);
                        }
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        notifyResult(response);
                    }
                };
                CarRadioSdk.getAudioApi().toggleFavorite(audioListener, item.getToken(), item.getAlbumId());
                break;
        }
    }

    /**
     * Uploads the toggle as a link click whose query carries the item id and source name;
     * String.format writes a null value as the text "null". The callbacks here are called directly
     * rather than through CallbackDispatcher, so they run on whatever thread DcsManager uses.
     */
    private void sendFavorite(PlayItem item, CarRadioDataCallback<OperateNotice> callback) {
        String requestUrl = String.format("localDcs://ai_favorite_decoupling?sourceId=%s&sourceName=%s", item.getId(), item.getSourceName());
        DcsManager.getInstance().uploadLinkClick(requestUrl, new UploadCallback<OperateNotice>() {

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCommandReceived(Header header, OperateNotice operateNotice) {
                handleNotice(header, operateNotice);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
            }

            @Override
            public void onTimeout(long curTime) {

            }

            // A notice that is missing or not successful is reported as -102. On success, the
            // server's latest status is written to a local store before the caller is told.
            public void handleNotice(Header header, OperateNotice operateNotice) {
                if (operateNotice != null && operateNotice.isSuccess()) {
                    boolean selected = operateNotice.getLatestStatus();
                    // The module is matched ignoring case here, so "audio" counts as AUDIO,
                    // whereas favorite() needs the exact text "AUDIO". Audio favorites are keyed
                    // by album id; every other module is keyed by item id.
                    if ("AUDIO".equalsIgnoreCase(item.getModule())) {
                        AudioSubscriptionManager.getInstance().setFavorite(item.getAlbumId(), operateNotice.getLatestStatus());
                    } else {
                        FavoriteManager.getInstance().setFavorite(item.getId(), selected, item.getModule());
                    }

                    if (callback != null) {
                        callback.onSuccess(operateNotice);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-102, "server feedback error");
                    }
                }
            }

        });
    }

    private static void notifyList(CarRadioDataCallback<MediaListEntity> callback,
                                   MediaListEntity response) {
        callback.onSuccess(response);
    }

    /**
     * For each page link that is present, for example a nextPage URL u, the code computes k =
     * UrlUtils.toKey(u), stores k -> u through put, and puts k in the entity in place of u.
     * Callers therefore see keys, and get(k) gives back u. Null or empty links are left as they
     * are.
     */
    private MediaListEntity convertAudioList(OfflineAudioListBean audioListResponse) {
        final MediaListEntity convertedList = EntityConverter.toMediaListEntity(audioListResponse);
        final String previousPageUrl = convertedList.getPreviousPage();
        final String nextPageUrl = convertedList.getNextPage();
        if (!TextUtils.isEmpty(previousPageUrl)) {
            final String previousPageKey = UrlUtils.toKey(previousPageUrl);
            put(previousPageKey, previousPageUrl);
            convertedList.setPreviousPage(previousPageKey);
        }
        if (!TextUtils.isEmpty(nextPageUrl)) {
            final String nextPageKey = UrlUtils.toKey(nextPageUrl);
            put(nextPageKey, nextPageUrl);
            convertedList.setNextPage(nextPageKey);
        }

        return convertedList;
    }

    /**
     * Runs on a background thread. A "result" field equal to 1 yields true, and any other integer
     * yields false. A null or failed response, missing data or a missing field all end in -104.
     */
    private void queryPrStatus(CarRadioDataCallback<Boolean> callback) {
        CallbackDispatcher.dispatchStart(callback);
        IOVResponse<JsonObject> result = httpApi.getFeedSwitch();

        if (result != null && result.isSucceed()) {
            final JsonObject data = result.getData();
            final JsonElement success = data == null ? null : data.get("result");
            if (success != null) {
                CallbackDispatcher.dispatchSuccess(callback, success.getAsInt() == 1);
                return;
            }
        }

        CallbackDispatcher.dispatchFailed(callback, -104, "server_error");
    }

    /**
     * On success it reports true, which confirms the request was accepted rather than echoing
     * isOpen. On failure it passes on the server's status and message, and a null response gives
     * -101.
     */
    private void updatePrEnabled(CarRadioDataCallback<Boolean> callback, boolean isOpen) {
        CallbackDispatcher.dispatchStart(callback);
        IOVResponse<Object> result = httpApi.setFeedSwitch(isOpen);

        if (result != null) {
            if (result.isSucceed()) {
                CallbackDispatcher.dispatchSuccess(callback, true);
            } else {
                CallbackDispatcher.dispatchFailed(callback, result.getStatus(), result.getMessage());
            }
        } else {
            CallbackDispatcher.dispatchFailed(callback, -101, "no data");
        }
    }

    /**
     * No onStart is sent, and the callbacks are called directly on this background thread. On
     * success the whole IOVResponse is handed over, not just its data.
     */
    private void sendAIPush(String pushUrl, CarRadioDataCallback<Object> callback) {
        IOVResponse<Object> response = httpApi.toggleAIPush(pushUrl);
        Logger.debug("AIApiImpl", "toggleAIPush callback " + callback + ",response " + response);
        if (response != null) {
            if (!response.isSucceed()) {
                if (callback != null) {
                    callback.onFailed(response.getStatus(), response.getMessage());
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        } else if (callback != null) {
            callback.onFailed(-101, "no data");
        }
    }

    private void sendPlaybackState(String token, String albumId, String source, String transaction) {
        Logger.debug("AIApiImpl", "toggleAIPlaybackState response " + httpApi.toggleAIPlaybackState(token, albumId, source, transaction));
    }

    /**
     * A null response and a failed response both produce the same -101 failure. On success only
     * the response's data array is passed to the callback.
     */
    private void sendToggleRequest(String requestUrl, CarRadioDataCallback<JsonArray> callback) {
        Logger.info("AIApiImpl", "toggleRequest url " + requestUrl);
        IOVResponse<JsonArray> response = httpApi.requestFeed(requestUrl);
        Logger.info("AIApiImpl", "toggleRequest response " + response);
        if (response != null && response.isSucceed()) {
            if (callback != null) {
                callback.onSuccess(response.getData());
            }
        } else {
            if (callback != null) {
                callback.onFailed(-101, "Push toggle Request fail");
            }
        }
    }

}

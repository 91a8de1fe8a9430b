/*
 * Turns an offline audio list response into side effects and callbacks in two stages. dispatch
 * runs only preProcess, which fetches playable URLs, or favourite status in batches of 50 for
 * MUSIC while the pay bridge is disabled, and marks MUSIC_FAVORITE_LIST items as favourites.
 * process hands off to processAndNotify, which converts the payload to a MediaListEntity and syncs
 * favourite or subscription state for non-cache responses. It then either posts AI lists to the
 * shared media list observable or passes the payload to each observer, removing each one after it
 * is called. A per-thread flag that isAsync reads records whether the last run finished
 * synchronously.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.util.Log;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.OfflineAudioListBean;
import com.baidu.car.radio.sdk.core.dcs.PlaybackObservables;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.media.mediaurl.MediaUrlManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.helper.VoiceOfflineHelper;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 音频列表处理类，负责音频列表的预处理和处理
 */
public class OfflineAudioProcessor extends MessageProcessor<OfflineAudioListBean> {
    private static final String TAG = "OfflineAudioProcessor";

    /**
     * The flag is per thread and is read by isAsync. processAndNotify resets it to true on each call and
     * clears it when the list is finished synchronously: null items, handled by
     * VoiceOfflineHelper, or an AI category.
     */
    private final ThreadLocal<Boolean> processingFlag = new ThreadLocal<Boolean>() {
        /**
         * 当前线程的处理标志，默认为true
         */
        @Override
        protected Boolean initialValue() {
            return defaultFlag();
        }

        protected Boolean defaultFlag() {
            return true;
        }
    };

    /**
     * Only items whose payment type is exactly "NONE" count as free; preProcess keeps only these
     * for AUDIO lists.
     */
    private static boolean isFreeItem(OfflineAudioListBean.AudioItems items) {
        return "NONE".equals(items.getPaymentType());
    }

    private boolean isAiCategory(String audioCategory) {
        // The comparison ignores case and is applied to the raw audio item type, not to the
        // category that EntityConverter derives.
        return audioCategory.equalsIgnoreCase("AI_MUSIC")
                || audioCategory.equalsIgnoreCase("AI_UNICAST")
                || audioCategory.equalsIgnoreCase("AI_NEWS")
                || audioCategory.equalsIgnoreCase("AI");
    }

    @Override
    public long getTimestamp(OfflineAudioListBean payload) {
        // The timestamp is the expiry duration in milliseconds, not a point in time.
        return getExpireMillis(payload);
    }

    @Override
    public Class<OfflineAudioListBean> getPayloadClass() {
        return OfflineAudioListBean.class;
    }

    public String safeMappingKey(OfflineAudioListBean payload) {
        // Both a null payload and a null mapping key give the empty string, which getName passes
        // on.
        return payload != null && payload.getMappingKey() != null ? payload.getMappingKey() : "";
    }

    public void preProcess(Header header, OfflineAudioListBean payload, List<Callback<OfflineAudioListBean>> observer) {
        // The start time is taken before the null check so that the cost log covers URL fetching
        // and favourite marking.
        long start = System.currentTimeMillis();
        List<String> sourceIdList = new ArrayList<>();
        if (payload == null) {
            return;
        }
        // The category string decides every branch below; NEWS, RADIO and UNKNOW lists skip URL
        // loading entirely.
        String audioCategory = EntityConverter.toAudioType(payload.getAudioItemType());
        // 判断，如果是新闻/广播，或者是特殊类型，就不需要预先加载url
        if ("NEWS".equals(audioCategory) || "RADIO".equals(audioCategory) || "UNKNOW".equals(audioCategory)) {
            Log.d(TAG, "preProcess() called with: needn't load url. url=" + header.getUrl());
            return;
        }
        // 对于AUDIO类型，去掉所有 paymentType != NONE 的项
        List<OfflineAudioListBean.AudioItems> audioItems = payload.getAudioItems();
        // AUDIO lists are narrowed to free items; the other categories keep the payload's list as
        // it is.
        if ("AUDIO".equals(audioCategory)) {
            audioItems = new ArrayList<>();
            Iterables.addAllMatching(audioItems, payload.getAudioItems(), OfflineAudioProcessor::isFreeItem);
        }
        if (audioItems == null) {
            audioItems = new ArrayList<>();
        }
        // An empty list returns before the MUSIC_FAVORITE_LIST marking as well, so an AUDIO list
        // with no free items marks nothing.
        if (audioItems.size() == 0) {
            return;
        }
        // The first item's source name and payment type stand for the whole batch in the requests
        // below.
        OfflineAudioListBean.AudioItems firstItem = audioItems.get(0);
        String sourceName = firstItem == null ? null : firstItem.getSourceName();
        String paymentType = firstItem == null ? null : firstItem.getPaymentType();
        String mappingKey = payload.getMappingKey();
        // 收集所有item的sourceId
        Iterables.addAllTransformed(sourceIdList, audioItems, OfflineAudioListBean.AudioItems::getSourceId);
        Logger.info(TAG, "pre-process() called load url start, name="
                + payload.getMappingKey() + ", sourceIdList size=" + sourceIdList.size());

        // MUSIC lists go to fetchFavoriteStatus only when a pay bridge exists and is disabled;
        // every other case, including MUSIC with an enabled or absent bridge, goes to
        // MediaUrlManager.fetchUrls.
        if ("MUSIC".equals(audioCategory) && FaceOsRegistry.getPayBridge() != null
                && !FaceOsRegistry.getPayBridge().isEnabled()) {
            // 对于酷我音乐，按照50个一组请求收藏状态
            int times = (sourceIdList.size() + 50 - 1) / 50;
            // The batch count is rounded up, so 120 ids give (120 + 49) / 50 = 3 batches, covering
            // ids 0 to 49, 50 to 99 and 100 to 119.
            for (int i = 0; i < times; i++) {
                List<String> items = new ArrayList<>(sourceIdList.subList(50 * i,
                        Math.min(50 * (i + 1), sourceIdList.size())));
                Logger.info(TAG, "fetchKuwoFavoriteStatus");
                // Each id is written with a leading comma, and substring(1) drops the first one,
                // so ids "a" and "b" become "a,b"; a length of 1 or less means the batch added
                // nothing.
                StringBuilder sourceIds = new StringBuilder();
                for (String item : items) {
                    sourceIds.append(",").append(item);
                }
                if (sourceIds.length() <= 1) {
                    continue;
                }
                // The callbacks only log the outcome, so the result of this request is not stored
                // here.
                CarRadioSdk.getMusicApi().fetchFavoriteStatus(
                        sourceIds.substring(1), sourceName, new CarRadioDataCallback<Map<String, Boolean>>() {
                            @Override
                            public void onSuccess(Map<String, Boolean> data) {
                                Logger.info(TAG, "fetchKuwoFavoriteStatus onSuccess data=" + data);
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                Logger.info(TAG, "fetchKuwoFavoriteStatus onFailed code=["
                                        + code + "], msg=[" + msg + "]");
                            }

                            @Override
                            public void onStart() {
                                Logger.info(TAG, "fetchKuwoFavoriteStatus onStart()");
                            }
                        });
            }
        } else {
            // 其他类型的音频正常请求
            MediaUrlManager.getInstance().fetchUrls(sourceIdList, audioCategory, sourceName, paymentType, mappingKey);
        }

        // 对我喜欢列表数据的处理：将其中所有item标记为已收藏
        if (!header.isCache() && "MUSIC_FAVORITE_LIST".equals(payload.getMappingKey()) && (payload.getAudioItems() != null)) {
            // Marking uses the payload's full item list, not the filtered one, and is skipped for
            // cached responses.
            for (OfflineAudioListBean.AudioItems item : payload.getAudioItems()) {
                FavoriteManager.getInstance().setFavorite(item.getSourceId(), true, payload.getAudioItemType());
            }
        }

        Log.d(TAG, "preProcess() called with: cost time="
                + (System.currentTimeMillis() - start) + "; url=" + header.getUrl());
        if (payload.getAudioItems() == null || payload.getAudioItems().isEmpty()) {
            Log.d(TAG, "preProcess() called load url end items is empty name="
                    + payload.getMappingKey());
        } else {
            Log.d(TAG, "pre-process() called load url end url size=media size="
                    + payload.getAudioItems().size() + ", name=" + payload.getMappingKey());
        }
    }

    @Override
    public boolean process(Header header, OfflineAudioListBean payload) {
        // Returning false means this processor never handles a message through the two-argument
        // process.
        return false;
    }

    @Override
    public boolean process(Header header, OfflineAudioListBean payload, List<Callback<OfflineAudioListBean>> observer) {
        // All processing is done in processAndNotify. dispatch only runs the pre-processing.
        return processAndNotify(header, payload, observer);
    }

    public String getAudioCategory(OfflineAudioListBean payload) {
        return EntityConverter.toAudioType(payload.getAudioItemType());
    }

    @Override
    public String getNamespace(OfflineAudioListBean payload) {
        return getAudioCategory(payload);
    }

    @Override
    public void dispatch(Header header, OfflineAudioListBean payload, List<Callback<OfflineAudioListBean>> observers) {
        // Only pre-processing runs at dispatch time; observers are notified later through process.
        preProcess(header, payload, observers);
    }

    public boolean processAndNotify(Header header, OfflineAudioListBean payload,
                            List<Callback<OfflineAudioListBean>> observer) {
        // The flag is reset on every call so that isAsync never reflects an earlier message
        // handled on this thread.
        processingFlag.set(true);
        // 如果数据为空，则处理失败；否则，处理成功
        boolean success = true;
        if (payload == null) {
            success = false;
            Logger.error(TAG, "process container is null.");
        }
        // 首先判断items内是否包含数据
        if (payload != null) {
            // A null item list is swapped for an empty one, so observers always receive a non-null
            // list and the run counts as synchronous.
            if (payload.getAudioItems() == null) {
                processingFlag.set(false);
                payload.setAudioItems(new ArrayList<>());
                Log.e(TAG, "Process() called items is empty name=" + payload.getMappingKey() + ", header=" + header);
                if (observer != null) {
                    // Removing each observer after calling it empties the list, so each callback
                    // fires once and the list passed in must support removal.
                    Iterator<Callback<OfflineAudioListBean>> iterator = observer.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().accept(payload);
                        iterator.remove();
                    }
                }
                return true;
            }
            String audioCategory = EntityConverter.toAudioType(payload.getAudioItemType());
            Log.e(TAG, "Process() called items response name=" + payload.getMappingKey());
            new PlaybackObservables.ListKey(audioCategory, payload.getMappingKey());
            // The URL is set before conversion so that the MediaListEntity carries the request
            // URL.
            payload.setCurrentUrl(header.getUrl());
            MediaListEntity newData = EntityConverter.toMediaListEntity(payload);
            // Cached responses skip the radio favourite and audio subscription sync, so only fresh
            // server data changes local state.
            if (!header.isCache()) {
                if ("RADIO".equals(audioCategory)) {
                    for (PlayItem playItem : newData.getPlayItems()) {
                        FavoriteManager.getInstance().setFavorite(playItem.getId(),
                                playItem.isLike(), audioCategory);
                    }
                } else if ("AUDIO".equals(audioCategory)) {
                    // 云端返回的audio列表，同步数据到本地
                    AudioSubscriptionManager.getInstance().syncFromMediaList(newData);
                }
            }
            // A list that VoiceOfflineHelper handles still notifies observers below; the only
            // change is that the run is marked synchronous.
            if (VoiceOfflineHelper.handleOfflineAudio(payload, newData)) {
                processingFlag.set(false);
            } else if (isAiCategory(payload.getAudioItemType())) {
                // 如果是AI类型，则直接发布列表数据并返回
                PlaybackObservables.mediaListObservable().postValue(newData);
                processingFlag.set(false);
                // AI lists return before observers are called, and the observers are left in the
                // list.
                return true;
            }
            if (observer != null) {
                Iterator<Callback<OfflineAudioListBean>> iterator = observer.iterator();
                while (iterator.hasNext()) {
                    iterator.next().accept(payload);
                    iterator.remove();
                }
            } else {
                Logger.debug(TAG, "observer is null");
            }
        } else if (observer != null) {
            Iterator<Callback<OfflineAudioListBean>> iterator = observer.iterator();
            while (iterator.hasNext()) {
                // A null payload is still delivered to observers, as null, and processAndNotify returns
                // false.
                iterator.next().accept(null);
                iterator.remove();
            }
        }

        // This cost log runs only on paths that reach the end, so the early returns for null items
        // and AI lists skip it.
        Logger.debug(DcsManager.TAG, "OfflineAudioList total cost time=" + (System.currentTimeMillis() - header.getRequestStartTime()));
        return success;
    }

    /**
     * 获取网络传入的超时时间，单位毫秒
     */
    public long getExpireMillis(OfflineAudioListBean response) {
        // The expire time is in seconds, so "300" gives 300000 ms; a null or non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        return Long.parseLong(response.getExpireTime()) * 1000;
    }

    @Override
    public String getName(OfflineAudioListBean payload) {
        return safeMappingKey(payload);
    }

    @Override
    public boolean isAsync() {
        // Reflects the last processAndNotify run on this thread. It is true before any processing has
        // happened on that thread.
        return processingFlag.get();
    }
}

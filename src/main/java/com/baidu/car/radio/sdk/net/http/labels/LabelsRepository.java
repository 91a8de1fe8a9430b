/*
 * Singleton that wraps the IOVLabelsAPI endpoints and keeps the label catalogs in
 * LocalEntityCache. Each network method creates the "iov" service, subscribes an
 * IovResponseSubscriber holding a fresh IOVResponse and returns that same object. Its contents are
 * whatever the subscriber has written by the time subscribe returns. The two catalog loads write a
 * successful, non-null result to the cache, and the loadCached methods read it back. The
 * loadFallback methods parse bundled JSON assets instead of calling the network.
 */
package com.baidu.car.radio.sdk.net.http.labels;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.kv.Preconditions;
import com.baidu.car.radio.sdk.base.utils.FileUtils;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.http.bean.CacheEntry;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.common.LocalEntityCache;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelUserData;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelUserData;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Fetches, caches and updates music and information labels.
 */
public final class LabelsRepository {
    /**
     * These keys are shared by the put, get and remove calls, so changing one leaves entries
     * stored under the old key unreachable.
     */
    private static final String CACHE_KEY_MUSIC_LABELS = "music_labels";
    private static final String CACHE_KEY_INFO_LABELS = "info_labels";

    /**
     * Private, so the only instance is the one Holder builds.
     */
    private LabelsRepository() {
    }

    /**
     * Get single instance of LabelsRepository.
     *
     * @return Instance of LabelsRepository.
     */
    public static LabelsRepository getInstance() {
        return Holder.sInstance;
    }

    public CacheEntry<InformationLabelList> loadCachedInformationLabels() {
        // Returns the cache entry as LocalEntityCache gives it, whereas the music variant filters
        // out entries that hold null data.
        return LocalEntityCache.getInstance().get(CACHE_KEY_INFO_LABELS,
                InformationLabelList.class);
    }

    public CacheEntry<List<MusicLabelGroup>> loadCachedMusicLabels() {
        CacheEntry<List<MusicLabelGroup>> groupCacheEntry = LocalEntityCache.getInstance()
                .getList(CACHE_KEY_MUSIC_LABELS, MusicLabelGroup.class);
        // An entry that exists but holds no data is treated like a miss, so callers get null in
        // both cases.
        if (groupCacheEntry != null && groupCacheEntry.getData() != null) {
            return groupCacheEntry;
        } else {
            return null;
        }
    }

    /**
     * Cache given information labels.
     *
     * @param labels Label data to be cached.
     */
    public void cacheInfoLabels(InformationLabelList labels) {
        // Null input is ignored rather than written, so the previously cached value stays in
        // place.
        if (labels == null) {
            return;
        }
        LocalEntityCache.getInstance().put(CACHE_KEY_INFO_LABELS, labels);
    }

    /**
     * Private because only loadAllMusicLabels stores the music catalog.
     */
    private void cacheMusicLabels(List<MusicLabelGroup> labels) {
        if (labels == null) {
            return;
        }
        LocalEntityCache.getInstance().put(CACHE_KEY_MUSIC_LABELS, labels);
    }

    /**
     * Clear cached information labels.
     *
     * @see #cacheInfoLabels(InformationLabelList)
     */
    public void clearCachedInformationLabels() {
        LocalEntityCache.getInstance().remove(CACHE_KEY_INFO_LABELS);
    }

    public void clearCachedMusicLabels() {
        LocalEntityCache.getInstance().remove(CACHE_KEY_MUSIC_LABELS);
    }

    /**
     * Get information labels selected by user.
     *
     * @return Response object.
     */
    public IOVResponse<InformationLabelUserData> getUserInformationLabels() {
        IOVResponse<InformationLabelUserData> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<InformationLabelUserData>> call = apiService.getUserInformationLabels();
        // The subscriber fills the response. Returning it right after subscribe relies on the call
        // having completed on this thread by then.
        call.subscribe(new IovResponseSubscriber<>(response));
        return response;
    }

    public IOVResponse<MusicLabelUserData> getUserMusicLabels() {
        IOVResponse<MusicLabelUserData> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<MusicLabelUserData>> call = apiService.getUserMusicLabels();
        call.subscribe(new IovResponseSubscriber<>(response));
        return response;
    }

    /**
     * Load all available information labels from Iov service.
     *
     * @return Response object.
     */
    public IOVResponse<InformationLabelList> loadAllInformationLabels() {
        IOVResponse<InformationLabelList> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<InformationLabelList>> call = apiService.getInformationLabels();
        call.subscribe(new IovResponseSubscriber<>(response));
        // Only a succeeded response with data replaces the cache, so a failed or empty reply keeps
        // the last cached catalog.
        if (response.isSucceed() && response.getData() != null) {
            cacheInfoLabels(response.getData());
        }
        return response;
    }

    /**
     * Load music labels from net.
     */
    public IOVResponse<List<MusicLabelGroup>> loadAllMusicLabels() {
        IOVResponse<List<MusicLabelGroup>> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<List<MusicLabelGroup>>> call = apiService.getMusicLabels();
        call.subscribe(new IovResponseSubscriber<>(response));
        if (response.isSucceed() && response.getData() != null) {
            cacheMusicLabels(response.getData());
        }
        return response;
    }

    /**
     * Load fallback information labels from asset.
     *
     * @param context the context.
     * @return Fallback information labels.
     */
    public InformationLabelList loadFallbackInformationLabels(Context context) {
        String json = FileUtils.readAsset(context, "fallback_info_labels.json");
        return JsonUtils.fromJson(json, InformationLabelList.class);
    }

    /**
     * Load fallback music labels from asset.
     *
     * @param context the context.
     * @return Fallback music label groups, or null if the asset is empty.
     */
    public List<MusicLabelGroup> loadFallbackMusicLabels(Context context) {
        String json = FileUtils.readAsset(context, "fallback_music_labels.json");
        // A null or empty asset string yields null instead of being handed to the JSON parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // JsonType describes ArrayList<MusicLabelGroup>, so each element is built as a
        // MusicLabelGroup.
        return JsonUtils.fromJson(json,
                new JsonUtils.JsonType(ArrayList.class, MusicLabelGroup.class));
    }

    public IOVResponse<InformationLabelUserData> setUserInformationLabels(
            List<String> newsIds, List<String> unicastIds, List<String> liveIds) {
        // A null list becomes an empty string, so that category is sent blank. For example,
        // newsIds ["1","2"] becomes "1,2", while a null unicastIds sends unicast as "".
        String newsIdsStr = newsIds == null ? "" : TextUtils.join(",", newsIds);
        String unicastIdsStr = unicastIds == null ? "" : TextUtils.join(",", unicastIds);
        String liveIdsStr = liveIds == null ? "" : TextUtils.join(",", liveIds);

        IOVResponse<InformationLabelUserData> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<InformationLabelUserData>> call = apiService.setUserInformationLabels(
                newsIdsStr, unicastIdsStr, liveIdsStr);
        call.subscribe(new IovResponseSubscriber<>(response));
        return response;
    }

    public IOVResponse<MusicLabelUserData> setUserMusicLabels(List<String> musicIds) {
        // Unlike setUserInformationLabels, this method rejects a null list. An empty list still
        // joins to an empty labelIds value.
        Preconditions.checkNotNull(musicIds);
        String musicIdsStr = TextUtils.join(",", musicIds);

        IOVResponse<MusicLabelUserData> response = new IOVResponse<>();

        IOVLabelsAPI apiService = RetrofitFactory.createService("iov",
                IOVLabelsAPI.class);
        Observable<IOVResponse<MusicLabelUserData>> call = apiService.setUserMusicLabels(musicIdsStr);
        call.subscribe(new IovResponseSubscriber<>(response));
        return response;
    }

    /**
     * Holder is initialized on the first getInstance call, and class initialization runs only
     * once, so the single instance is created lazily.
     */
    private static class Holder {
        static LabelsRepository sInstance = new LabelsRepository();
    }
}

/*
 * Resolves playable media URL records for a source id under a source name through three tiers: an
 * in-memory LRU map, a Room database and a network repository. Lookups try memory first, then the
 * database, promoting hits into memory, then a network fetch when connected. Fetched records are
 * written to memory and the database together, and music results also go to the favorites manager.
 * Expired records are dropped from whichever tier they are found in, and memory is filled from the
 * database at startup and again whenever fetchUrls finds it empty.
 */
package com.baidu.car.radio.sdk.core.media.mediaurl;

import android.util.Log;

import androidx.room.Room;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaUrlManager {
    /**
     * Built when the class is first used, so the database is opened and read on whichever thread
     * touches MediaUrlManager first.
     */
    private static final MediaUrlManager instance = new MediaUrlManager();
    private final Map<MediaUrlKey, MediaUrlBean> memoryCache;
    /**
     * All access goes through this wrapper: the raw map is access-ordered, so even a get reorders
     * it and must be serialized.
     */
    private final Map<MediaUrlKey, MediaUrlBean> synchronizedMemoryCache;
    private final com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlRepository mediaUrlClient;
    private final MediaUrlDatabase database;

    private MediaUrlManager() {
        memoryCache = new MediaUrlLruCache(16, 0.75f, true);
        synchronizedMemoryCache = Collections.synchronizedMap(memoryCache);

        mediaUrlClient = new com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlRepository();

        // Main-thread queries are allowed because the DAO is called synchronously on the caller's
        // thread; destructive migration recreates the database, dropping cached records, when no
        // migration path exists.
        database = Room.databaseBuilder(
                AppContextHolder.getInstance().getContext(),
                MediaUrlDatabase.class, "media_url.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        initMemoryCache();
    }

    public static MediaUrlManager getInstance() {
        return instance;
    }

    /**
     * Returns null both for a miss and for an expired entry; an expired entry is removed from
     * memory only, and its row is left for getFromDatabase to purge.
     */
    private MediaUrlBean getFromMemory(String sourceId, String sourceName) {
        MediaUrlBean mediaUrlBean = synchronizedMemoryCache.get(new MediaUrlKey(sourceId, sourceName));
        if (mediaUrlBean != null) {
            if (mediaUrlBean.isExpired()) {
                synchronizedMemoryCache.remove(new MediaUrlKey(sourceId, sourceName));
                return null;
            }
        }
        return mediaUrlBean;
    }

    private MediaUrlBean getFromDatabase(String sourceId, String sourceName) {
        // The source name is passed as the module type the DAO filters on.
        MediaUrlBean mediaUrlBean = database.getMediaUrlDao().findBySourceIdAndModuleType(sourceId, sourceName);
        if (mediaUrlBean != null && mediaUrlBean.isExpired()) {
            database.getMediaUrlDao().delete(mediaUrlBean);
            mediaUrlBean = null;
        }
        return mediaUrlBean;
    }

    private void initMemoryCache() {
        // deleteExpiredBefore takes whole seconds since the epoch; 12_345 ms becomes 12.
        database.getMediaUrlDao().deleteExpiredBefore((int) (System.currentTimeMillis() / 1000));
        // Surviving rows are copied into memory; beyond 5000 rows the LRU map keeps only the last
        // 5000 distinct keys in findAll order.
        List<MediaUrlBean> databaseAll = database.getMediaUrlDao().findAll();
        for (MediaUrlBean mediaUrlBean : databaseAll) {
            synchronizedMemoryCache.put(new MediaUrlKey(mediaUrlBean.getSourceId(), mediaUrlBean.getSourceName()), mediaUrlBean);
        }
    }

    /**
     * Returns a non-expired record for the pair, or null when offline, when the request yields
     * nothing, or when the response lacks this id.
     */
    public MediaUrlBean loadMediaUrl(
            String sourceId, String sourceName,
            String type, String size, String scope
    ) {
        MediaUrlBean mediaUrlBean = getFromMemory(sourceId, sourceName);
        if (mediaUrlBean != null) {
            Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], get memory success");
            return mediaUrlBean;
        }
        Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], memory is null");
        mediaUrlBean = getFromDatabase(sourceId, sourceName);
        if (mediaUrlBean != null) {
            Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], get db success");
            // Promotes the database hit so the next call is served from memory.
            synchronizedMemoryCache.put(new MediaUrlKey(mediaUrlBean.getSourceId(), mediaUrlBean.getSourceName()), mediaUrlBean);
            return mediaUrlBean;
        }
        Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], db is null");
        if (NetStateManager.getInstance().isConnected()) {
            List<String> idList = new ArrayList<>();
            idList.add(sourceId);
            // fetchUrls caches what it fetches and keys its result by source id alone, so this
            // path needs no put of its own.
            Map<String, MediaUrlBean> map = fetchUrls(idList, sourceName, type, size, scope);
            if (map != null && map.size() > 0) {
                mediaUrlBean = map.get(sourceId);
                if (mediaUrlBean == null) {
                    return null;
                }
                Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], get net success");
                return mediaUrlBean;
            }
            Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], url not found and no response");
            return null;
        } else {
            Log.w("MediaUrlManager", "getUrl() called with: sourceId = [" + sourceId + "], url not found and no net");
            return null;
        }
    }

    /**
     * 批量获取，存入缓存，字段sourceName和sourceId有修正
     */
    public Map<String, MediaUrlBean> fetchUrls(
            List<String> sourceIdList, String sourceName,
            String type, String size, String scope
    ) {
        Map<String, MediaUrlBean> resultMap = new HashMap<>();

        // An empty memory map, e.g. after clearSource, is refilled from the database; the lookup
        // loop below consults memory only, never the database.
        if (synchronizedMemoryCache.isEmpty()) {
            initMemoryCache();
        }

        //check in cached
        List<String> needToLoadSourceIdList = new ArrayList<>();
        // Example: for ids [a, b] with only a cached, a goes into the result and [b] is left to
        // request; if every id is cached, no request is made.
        for (String sourceId : sourceIdList) {
            MediaUrlBean mediaUrlBean = getFromMemory(sourceId, sourceName);
            if (mediaUrlBean != null) {
                resultMap.put(sourceId, mediaUrlBean);
            } else {
                needToLoadSourceIdList.add(sourceId);
            }
        }

        if (needToLoadSourceIdList.size() == 0) {
            return resultMap;
        }

        long before = System.currentTimeMillis();
        Logger.info("MediaUrlManager", "loadMediaUrlSync() before " + before);
        IOVResponse<Map<String, MediaUrlBean>> mapIOVResponse = null;
        // Only MUSIC and AUDIO issue a request, and only AUDIO passes type, size and scope; any
        // other name leaves the response null, so just the memory hits are returned.
        switch (sourceName) {
            case "MUSIC":
                mapIOVResponse = mediaUrlClient.fetchMediaUrls(needToLoadSourceIdList);
                break;
            case "AUDIO":
                mapIOVResponse = mediaUrlClient.fetchAudioMediaUrls(needToLoadSourceIdList, type, size, scope);
                break;
        }
        long after = System.currentTimeMillis();
        Logger.info("MediaUrlManager", "loadMediaUrlSync() after " + (after - before));

        Log.d("MediaUrlManager", "loadMediaUrl() called with: sourceIdList = [" + needToLoadSourceIdList.size() + "]");
        Log.d("MediaUrlManager", "loadMediaUrl() called with: result = [" + mapIOVResponse + "]");

        if (mapIOVResponse != null && mapIOVResponse.isSucceed()
                && mapIOVResponse.getData() != null && mapIOVResponse.getData().size() > 0) {
            Map<MediaUrlKey, MediaUrlBean> map = new HashMap<>();
            for (Map.Entry<String, MediaUrlBean> entry : mapIOVResponse.getData().entrySet()) {
                // Name and id are overwritten from the request before keying, so the cache key
                // matches the pair later lookups build.
                entry.getValue().setSourceName(sourceName);
                entry.getValue().setSourceId(entry.getKey());
                map.put(new MediaUrlKey(entry.getKey(), entry.getValue().getSourceName()), entry.getValue());
            }
            //replace the cache
            synchronizedMemoryCache.putAll(map);
            //put into result
            resultMap.putAll(mapIOVResponse.getData());
            //insert into db
            ArrayList<MediaUrlBean> mediaUrlBeanList = new ArrayList<>(mapIOVResponse.getData().values());
            database.getMediaUrlDao().insertAll(mediaUrlBeanList);
            //update fav collection
            if ("MUSIC".equals(sourceName)) {
                FavoriteManager.getInstance().addMediaUrls(mediaUrlBeanList, sourceName);
            }
        }

        return resultMap;
    }

    /**
     * Empties memory for every source name but deletes only this name's rows; the next fetchUrls
     * finds memory empty and reloads the other names from the database.
     */
    public void clearSource(String sourceName) {
        synchronizedMemoryCache.clear();
        database.getMediaUrlDao().deleteByModuleType(sourceName);
    }

    /**
     * Removing from both tiers sends the next lookup of this pair to the network.
     */
    public void removeUrl(String sourceId, String sourceName) {
        synchronizedMemoryCache.remove(new MediaUrlKey(sourceId, sourceName));
        database.getMediaUrlDao().deleteBySourceIdAndModuleType(sourceId, sourceName);
    }


    public void clearAll() {
        synchronizedMemoryCache.clear();
        database.getMediaUrlDao().deleteAll();
    }

    /**
     * With accessOrder true, as the manager builds it, removeEldestEntry drops the least recently
     * accessed entry once a put pushes the size past CAPACITY; e.g. the 5001st distinct key evicts
     * the one untouched longest.
     */
    static class MediaUrlLruCache extends LinkedHashMap<MediaUrlKey, MediaUrlBean> {
        final static int CAPACITY = 5000;

        public MediaUrlLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
            super(initialCapacity, loadFactor, accessOrder);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<MediaUrlKey, MediaUrlBean> eldest) {
            return size() > CAPACITY;
        }
    }
}

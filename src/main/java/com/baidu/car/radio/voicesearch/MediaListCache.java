/*
 * Keeps up to five MediaListEntity objects in a process-wide LRU cache keyed by string id; a sixth
 * put evicts the least recently used entry.
 */
package com.baidu.car.radio.voicesearch;

import androidx.collection.LruCache;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

public class MediaListCache {
    private static final LruCache<String, MediaListEntity> cache =
            new LruCache<>(5);

    static MediaListEntity get(String id) {
        return cache.get(id);
    }

    static void put(String id, MediaListEntity data) {
        cache.put(id, data);
    }
}

package com.baidu.car.radio.voicesearch;

import androidx.b.e_2;

import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * Passes entities from start to the activity by mapping key.
 */
public class MediaListCache {
    private static final e_2<String, MediaListEntity> cache =
            new e_2<>(5);

    static MediaListEntity get(String id) {
        return cache.b(id);
    }

    static void put(String id, MediaListEntity data) {
        cache.a(id, data);
    }
}

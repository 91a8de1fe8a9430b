/*
 * Storage contract that CacheManager uses for its disk level and that MemoryCache also implements;
 * records are keyed by string, and init receives the app context.
 */
package com.baidu.car.radio.sdk.cache;

import android.content.Context;

import com.baidu.car.radio.sdk.dcs.DcsRecord;

import java.util.List;

public interface DiskCache {

    void init(Context ctx);

    void put(String key, DcsRecord<?> dcsRecord);

    <T> DcsRecord<T> get(String key, String uuid);

    <T> List<DcsRecord<T>> getAll(String mappingKey, String moduleType, String uuid);

    void remove(String key, String uuid);

    void removeByModuleType(String moduleType, String uuid);

    void clearByMappingKey(String mappingKey);

    void clear();

}

/*
 * Persists one JSON-serialized object per key, wrapped in a CacheEntry stamped with the write time
 * in milliseconds. Each key has its own KvStore global store that holds the JSON under the name
 * value, and every public method locks on the single instance.
 */
package com.baidu.car.radio.sdk.net.http.common;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.http.bean.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public class LocalEntityCache {

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and thread-safely by class initialization rules.
     */
    private static class SingletonHolder {
        private static LocalEntityCache instance = new LocalEntityCache();

        private SingletonHolder() {
        }
    }

    private LocalEntityCache() {
    }

    public static LocalEntityCache getInstance() {
        return SingletonHolder.instance;
    }

    private String readValue(String key) {
        return KvStore.getGlobalStore(key).getString("value");
    }

    public synchronized <T> CacheEntry<T> get(String key, Class<T> cls) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String json = readValue(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // An empty key or a missing or empty stored string gives null, the same result as an
        // absent entry.
        return (CacheEntry) JsonUtils.fromJson(json, new JsonUtils.JsonType(CacheEntry.class, cls));
    }

    public synchronized <T> CacheEntry<List<T>> getList(String key, Class<T> cls) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String json = readValue(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Nests ArrayList with cls inside CacheEntry, so the data comes back as a list of cls.
        return (CacheEntry) JsonUtils.fromJson(json, new JsonUtils.JsonType(CacheEntry.class, new JsonUtils.JsonType(ArrayList.class, cls)));
    }

    public synchronized void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Clears the whole store for this key, not only its value entry.
            KvStore.getGlobalStore(key).clear();
        }
    }

    /**
     * Returns false for an empty key, a null value or an empty serialized string; otherwise it
     * overwrites any earlier entry and returns true.
     */
    public synchronized <T> boolean put(String key, T value) {
        if (!TextUtils.isEmpty(key)) {
            if (value != null) {
                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.setData(value);
                cacheEntry.setTimeStamp(System.currentTimeMillis());
                String json = JsonUtils.toJson(cacheEntry);
                if (TextUtils.isEmpty(json)) {
                    Logger.warn("LocalEntityCache", "searialize entity failed");
                    return false;
                }
                KvStore.getGlobalStore(key).put("value", json);
                return true;
            }
        }
        return false;
    }
}

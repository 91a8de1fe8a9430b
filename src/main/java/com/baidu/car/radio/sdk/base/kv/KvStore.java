/*
 * Hands out named CacheFile stores, one shared instance per full name. User stores add the current
 * uid, or "guest" when none is set, so calling setUid switches which store later lookups return;
 * global stores ignore the uid.
 */
package com.baidu.car.radio.sdk.base.kv;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.CacheFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class KvStore {
    private static final String TAG = "CarRadioSdkKV";

    private static final AtomicReference<String> currentUid = new AtomicReference<>();
    private static final Map<String, CacheFile> stores = new ConcurrentHashMap<>();

    public static CacheFile getDefaultStore() {
        return getUserStore("default");
    }

    /**
     * Stores returned earlier keep their old names; only later lookups change.
     */
    public static void setUid(String uid) {
        Logger.debug(TAG, "setUID: " + uid);
        currentUid.set(uid);
    }

    public static CacheFile getDefaultGlobalStore() {
        return getGlobalStore("default");
    }

    /**
     * Example: uid "u1" and name "default" give "car-radio-sdk_default_u1"; with an empty or null
     * uid the name ends in "_guest".
     */
    public static CacheFile getUserStore(String name) {
        String fullName = userStoreName(name);
        return getOrCreate(fullName);
    }

    public static CacheFile getGlobalStore(String name) {
        String fullName = "car-radio-sdk_" + name + "_global";
        return getOrCreate(fullName);
    }

    private static String userStoreName(String name) {
        String uid = currentUid.get();
        String username = TextUtils.isEmpty(uid) ? "guest" : uid;
        String fullName = "car-radio-sdk_" + name + "_" + username;
        Logger.debug(TAG, "user kv name = " + fullName);
        return fullName;
    }

    /**
     * Synchronized so the check and put happen together and concurrent callers get the same
     * CacheFile for one name.
     */
    private static synchronized CacheFile getOrCreate(String fullName) {
        CacheFile cacheFile = stores.get(fullName);
        if (cacheFile == null) {
            cacheFile = new CacheFile(fullName);
            stores.put(fullName, cacheFile);
        }
        return cacheFile;
    }
}

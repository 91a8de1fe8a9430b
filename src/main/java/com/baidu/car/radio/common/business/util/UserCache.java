/*
 * Hands out cache files that are either shared by all users or tied to the current account uid.
 * Instances are kept per cache name in a static map, so repeated calls return the same object.
 * User-scoped names get the uid resolved from the account data, falling back to the last uid saved
 * in the global default cache when no account uid is available.
 */
package com.baidu.car.radio.common.business.util;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供与账号身份相关的缓存
 */
public final class UserCache extends CacheFile {
    private static final Map<String, UserCache> instances;

    /**
     * In-memory copy of latest_uid from the global default cache, avoiding a read on every lookup.
     */
    private static volatile String cachedUid;

    static {
        instances = new ConcurrentHashMap<>();
    }

    private final String cacheName;

    private UserCache(String name) {
        super(name);
        cacheName = name;
    }

    public static UserCache getGlobalDefault() {
        return getGlobal("default");
    }

    /**
     * 获取与<b>用户无关</b>的文件缓存
     */
    public static UserCache getGlobal(String name) {
        return getOrCreate(name + "_global");
    }

    public static UserCache getUserDefault() {
        return getUser("default");
    }

    /**
     * 获取与<b>当前用户相关</b>的文件缓存。用户变化时缓存内容也会变化。
     */
    public static UserCache getUser(String name) {
        return getOrCreate(buildKey(name));
    }

    private static String resolveUid() {
        FaceOsData data = FaceOsManager.getInstance().getAccountData();
        String uid = data == null ? null : data.getUid();
        if (TextUtils.isEmpty(uid)) {
            // With no current account uid, the last saved uid is reused, so the previous user's
            // cache stays in use rather than the guest one.
            uid = loadLatestUid();
        } else {
            saveLatestUid(uid);
        }
        return uid;
    }

    private static String loadLatestUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            cachedUid = getGlobalDefault().getString("latest_uid");
        }
        return cachedUid;
    }

    private static void saveLatestUid(String uid) {
        if (!TextUtils.equals(uid, cachedUid)) {
            cachedUid = uid;
            getGlobalDefault().putString("latest_uid", uid);
        }
    }

    private static String buildKey(String name) {
        String uid = resolveUid();
        if (TextUtils.isEmpty(uid)) {
            // 当前用户没有登陆，则用一个游客身份的key
            return name + "guest";
        } else {
            // Example: getUser("default") with uid 42 gives default_42; with no uid ever saved it
            // gives defaultguest.
            return name + '_' + uid;
        }
    }

    /**
     * Synchronized so two threads asking for the same new key cannot create two instances.
     */
    private static synchronized UserCache getOrCreate(String key) {
        UserCache cache = instances.get(key);
        if (cache == null) {
            cache = new UserCache(key);
            instances.put(key, cache);
        }
        return cache;
    }
}

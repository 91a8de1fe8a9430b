/*
 * Reads and clears per-module saved play items kept as JSON in one cache file named last-source,
 * and reads the latest module name from that same file. Each module name is a key whose value is a
 * serialized PlayItem, while the key module holds the latest module. One process-wide instance
 * comes from a lazily loaded holder class.
 */
package com.baidu.car.radio.common.business.keeper;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.CacheFile;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 按module获取、清除最后一次播放的PlayItem
 */
public class PlayItemKeeper {
    private static final String TAG = "PlayItemKeeper";

    /**
     * Single backing cache for every module key and for the module entry itself.
     */
    private final CacheFile store;

    private PlayItemKeeper() {
        store = new CacheFile("last-source");
    }

    public static PlayItemKeeper getInstance() {
        return Holder.INSTANCE;
    }

    private CacheFile getStore() {
        return store;
    }

    private String requireNonNull(String text) {
        if (text == null) {
            throw new NullPointerException();
        } else {
            return text;
        }
    }

    /**
     * 获取对应module的上一次保存的item。
     * 不存在时返回null
     *
     * @param module 对应key
     * @return 上一次保存的item。不存在时返回null
     */
    public PlayItem getPlayItem(String module) {
        Logger.debug(TAG, "get() called with: module = [" + module + "]");
        // Empty or null module names never touch the store, so they read as nothing saved.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        String json = getStore().getString(requireNonNull(module));
        if (json == null) {
            Logger.info(TAG, "get: no saved item of module " + module);
            return null;
        }
        // The stored JSON text is parsed back into a PlayItem on every call.
        PlayItem playItem = JsonUtils.fromJson(json, PlayItem.class);
        Logger.debug(TAG, "get: playItem: " + playItem);
        return playItem;
    }

    /**
     * 获取最新的保存模块
     *
     * @return the latest module
     */
    public String getLastModule() {
        return getStore().getString("module");
    }

    public void clearPlayItem(String module) {
        Logger.debug(TAG, "clear() module=" + module);
        // Empty or null names are ignored rather than removing anything.
        if (TextUtils.isEmpty(module)) {
            return;
        }
        getStore().remove(requireNonNull(module));
    }

    /**
     * The holder is initialized on the first getInstance call, so the keeper and its cache are
     * built lazily and once.
     */
    private static class Holder {
        static PlayItemKeeper INSTANCE = new PlayItemKeeper();
    }
}

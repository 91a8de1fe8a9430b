package com.baidu.car.radio.me.cache;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.utils.MusicCategoryInitializer;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cache manager, used to manage cache
 */
public class CacheManager {
    /**
     * Single instance
     */
    private static CacheManager instance = new CacheManager();

    /**
     * Copy-on-write so notifyListeners can loop while listeners are added or removed, with no
     * ConcurrentModificationException; every add or remove copies the array.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Callback for cache state change
     */
    public interface CacheListener {
        /**
         * Called when cache state changes
         */
        void onCacheChanged();
    }

    /**
     * 添加缓存监听器
     *
     * @param listener 监听器
     */
    public void addListener(CacheListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets at most one
        // call per notifyListeners.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * 清除缓存
     */
    public void clearCache() {
        // Listeners are told through the clear-cache channel: CommandReceiver shows the toast and
        // calls notifyListeners.
        MusicCategoryInitializer.getInstance().registerCategories();
        PageLiveData.notifyCollapsed();
    }

    /**
     * 移除缓存监听器
     *
     * @param listener 监听器
     */
    public void removeListener(CacheListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知所有监听器
     */
    public void notifyListeners() {
        // The loop walks a snapshot, so a listener removed during the loop still gets this round's
        // call.
        for (CacheListener listener : listeners) {
            listener.onCacheChanged();
        }
    }

    /**
     * Get total cache size
     *
     * @return Total cache size in bytes
     */
    public synchronized long getCacheSize() {
        PlayManager manager = PlayManager.getInstance();
        // Negative module progress is clamped to 0 so it cannot reduce the total. For example,
        // MUSIC -1 and AUDIO 200 with the others 0 give 200.
        long musicProgress = Math.max(manager.getFileCacheSize("MUSIC"), 0L);
        long audioProgress = Math.max(manager.getFileCacheSize("AUDIO"), 0L);
        long newsProgress = Math.max(manager.getFileCacheSize("NEWS"), 0L);
        long radioProgress = Math.max(manager.getFileCacheSize("RADIO"), 0L);


        long totalSize = musicProgress + audioProgress + newsProgress + radioProgress;

        Logger.debug("CacheManager", "getCacheSize " + "result: " +
                "music(" + musicProgress + "), " +
                "audio(" + audioProgress + "), " +
                "news(" + newsProgress + "), " +
                "radio(" + radioProgress + "), " +
                "total = " + totalSize);
        return totalSize;
    }
}

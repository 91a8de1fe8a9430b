/*
 * Routes offline-cache work by module name. "MUSIC" goes to MusicCacheHelper, "AUDIO" goes to
 * AudioCacheHelper, and any other module gets a plain network source with no caching or download.
 * A lazily created instance holds the application context and both helpers, so every caller shares
 * the same two caches. Media sources, downloads, size queries, clearing and download checks each
 * repeat the same string comparison, which treats a null module as unsupported.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.net.Uri;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * 离线下载管理.
 */

class CacheManager {

    private static volatile CacheManager instance;

    private final AudioCacheHelper audioCache;

    private final MusicCacheHelper musicCache;

    private final Context context;

    /**
     * When set, it is told about each item before that item's download is dispatched.
     */
    private AudioPlayerManager.PlayItemListener listener;

    private CacheManager(Context context) {
        Logger.info("CacheManager", "OfflineManager() called with: context = [" + context + "]");
        this.context = context.getApplicationContext();
        this.audioCache = AudioCacheHelper.getInstance(this.context);
        this.musicCache = MusicCacheHelper.getInstance(this.context);
    }

    /**
     * Double-checked locking builds the instance once; the context passed on later calls is not
     * used.
     */
    static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 for any module other than MUSIC or AUDIO, including null, so callers can tell an
     * unsupported module from an empty cache of size 0.
     */
    long getCachedSize(String module) {
        Logger.debug("CacheManager", "getCachedSize() called with: module = [" + module + "]");
        if ("MUSIC".equals(module)) {
            return musicCache.getCacheSize();
        } else if ("AUDIO".equals(module)) {
            return audioCache.getCacheSize();
        }
        return -1;
    }

    /**
     * Only the uncached path receives the transfer listener; cached modules get a source built by
     * their helper, and for AUDIO that helper also queues a full download of the item.
     */
    MediaSource createMediaSource(AudioInfo item, TransferListener listener) {
        String audioItemId = item.getAudioItemId();
        String module = item.getModule();
        Uri playUri = Uri.parse(item.getUrl());
        if ("MUSIC".equals(module) ||
                "AUDIO".equals(module)) {
            return buildMediaSource(module, listener, playUri, audioItemId, item.isReady());
        } else {
            return buildDefaultMediaSource(listener, playUri, audioItemId, module, item.isReady());
        }
    }

    MediaSource buildDefaultMediaSource(TransferListener listener, Uri playUri, String id,
                                        String module, boolean ready) {
        return MediaSourceBuilder.createNoCacheMediaSource(listener, context, playUri, id,
                module, ready);
    }

    MediaSource buildMediaSource(String module, TransferListener listener, Uri playUri, String id,
                                  boolean isTrialResource) {
        Logger.debug("CacheManager", "buildMediaSource() called with: module = [" + module +
                "], url = [" + playUri.toString() + "], audioItemId = [" + id + "]");
        if ("MUSIC".equals(module)) {
            return musicCache.createMediaSource(id, playUri.toString(), module, isTrialResource);
        } else if ("AUDIO".equals(module)) {
            return audioCache.createMediaSource(id, playUri.toString(), module, isTrialResource);
        }
        // Reached only when this method is called directly with another module, because
        // createMediaSource already limits it to MUSIC and AUDIO.
        return buildDefaultMediaSource(listener, playUri, id, module, isTrialResource);
    }

    void download(PlayItem playItem, DownloadCallback callback) {
        Logger.debug("CacheManager", "download() called with: playItem = [" + playItem + "]");
        final String playUrl = PlayUrlHelper.getInstance().loadPlayUrl(playItem, false);
        String module = playItem.getModule();
        final String id = playItem.getId();
        if (listener != null) {
            listener.onItemChanged(playItem);
        }
        // For any other module nothing is downloaded and the callback is never called.
        if ("MUSIC".equals(module)) {
            musicCache.download(id, playUrl, module, playItem.isTrialResource(), callback);
        } else if ("AUDIO".equals(module)) {
            audioCache.download(id, playUrl, module, playItem.isTrialResource(), callback);
        }
    }

    boolean clearCache(String module, Runnable callback) {
        Logger.debug("CacheManager", "clearCache() called with: module = [" + module + "]");
        if ("MUSIC".equals(module)) {
            // For MUSIC, clearing goes through clearCache and returns its result.
            return musicCache.clearCache(callback);
        } else if ("AUDIO".equals(module)) {
            // AUDIO reports true as soon as clearing starts; the callback marks its end.
            return audioCache.clearCache(callback);
        }
        // Unsupported modules get false, and the callback is not run.
        Logger.error("CacheManager", "clearCache: un-support module " + module);
        return false;
    }

    /**
     * The two helpers check differently: music asks whether the item is cached, and audio asks
     * whether its download completed.
     */
    boolean isDownloaded(String module, String id, boolean isTrialResource) {
        if ("MUSIC".equals(module)) {
            return musicCache.isCached(id, module, isTrialResource);
        } else if ("AUDIO".equals(module)) {
            return audioCache.isDownloaded(id, module, isTrialResource);
        }
        return false;
    }

    @FunctionalInterface
    interface DownloadCallback {
        /**
         * success is true when the download completed and false when it failed; an AUDIO item that
         * is already downloaded reports true at once.
         */
        void onResult(boolean success);
    }
}

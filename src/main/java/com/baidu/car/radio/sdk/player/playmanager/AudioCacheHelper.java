/*
 * Provides one process-wide offline cache for the AUDIO module. A lazily created instance wraps a
 * single Downloader whose files live in the "offline-audio" folder of the app cache directory,
 * indexed by its own SQLite database, with downloads run by AudioDownloadService and capped at
 * PlayManager's AUDIO cache size. Every public call forwards to that Downloader, so playback
 * sources, downloads, download checks and clearing all share the same cache.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * 离线缓存功能.
 */
class AudioCacheHelper {
    private static final String TAG = "AudioCacheHelper";
    private final Downloader downloader;
    private static volatile AudioCacheHelper instance;

    /**
     * Reads the AUDIO cache limit from PlayManager, so PlayManager must be usable before the first
     * getInstance call.
     */
    private AudioCacheHelper(Context context) {
        Logger.info(TAG, "OfflineAudioHelper() called with: context = [" + context + "]");
        downloader = new Downloader(context, "offline-audio", AudioDownloadService.class,
                new OfflineAudioDbHelper(context), PlayManager.getInstance().getCacheSize("AUDIO"));
    }

    /**
     * Double-checked locking on the volatile field builds the helper once and keeps only the
     * application context; the context passed on later calls is ignored.
     */
    public static AudioCacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioCacheHelper.class) {
                if (instance == null) {
                    instance = new AudioCacheHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    DownloadManager getDownloadManager() {
        return downloader.getDownloadManager();
    }

    public MediaSource createMediaSource(String id, String url,
                                         String module, boolean isTrialResource) {
        return downloader.createMediaSource(id, url, module, isTrialResource);
    }

    /**
     * Returns true as soon as clearing starts; its end is signalled only through the callback, or
     * not at all when the callback is null.
     */
    public boolean clearCache(Runnable callback) {
        downloader.clearCache(callback);
        return true;
    }

    /**
     * Always returns false, even when a download is queued or already present; the outcome reaches
     * the caller only through the callback.
     */
    public boolean download(String id, String url, String module, boolean isTrialResource,
            CacheManager.DownloadCallback callback) {
        Logger.debug(TAG, "download() called with: sourceId = [" + id + "], playUrl = ["
                + url + "]");
        downloader.download(id, url, module, isTrialResource, callback);
        return false;
    }

    public boolean isDownloaded(String id, String module, boolean isTrialResource) {
        return downloader.isDownloaded(id, module, isTrialResource);
    }

    public long getCacheSize() {
        long cacheSize = downloader.getCacheSize();
        Logger.info(TAG, "getCacheSize: " + cacheSize);
        return cacheSize;
    }

    /**
     * Version 1 schema with the default cursor factory; it is handed to the Downloader as the
     * database provider for both the cache index and the download index.
     */
    private static class OfflineAudioDbHelper extends AppSqliteHelper {
        OfflineAudioDbHelper(Context context) {
            super(context.getApplicationContext(), "offline-audio.db", null, 1);
        }
    }
}

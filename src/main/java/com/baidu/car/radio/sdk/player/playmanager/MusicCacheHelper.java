/*
 * Wraps a song download cache and a lyric repository behind one lazily created, process-wide
 * instance. Playback uses it to build media sources that can read cached data, start downloads,
 * check whether a source is cached and clear songs and lyrics together. The first getInstance call
 * must supply a Context. Later calls ignore the argument and return the same object. A download
 * also requests the lyric for the same source id.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.music.LyricCache;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Music cache helper.
 */
class MusicCacheHelper {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MusicCacheHelper INSTANCE;

    private final Downloader downloadCache;
    private MusicRepository cacheStats;

    private MusicCacheHelper(Context context) {
        Logger.debug("MusicCacheHelper", "OfflineMusicHelper() called with: context = [" + context + "]");
        // The size limit is read from PlayManager's setting for the "MUSIC" module, so PlayManager
        // must be usable before the first getInstance call.
        downloadCache = new Downloader(context,
                "offline-music",
                MusicDownloadService.class,
                new OfflineMusicDbHelper(context),
                PlayManager.getInstance().getCacheSize("MUSIC"));
        cacheStats = new MusicRepository();
        LyricCache.getInstance().init(context);
    }

    public static MusicCacheHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (MusicCacheHelper.class) {
                if (INSTANCE == null) {
                    // Passing the application context means the singleton does not keep the
                    // caller's own context alive.
                    INSTANCE = new MusicCacheHelper(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    DownloadManager getDownloadManager() {
        return downloadCache.getDownloadManager();
    }

    public MediaSource createMediaSource(String pSourceId, String pSourceUrl, String module, boolean isTrialResource) {
        return downloadCache.createMediaSource(pSourceId, pSourceUrl, module, isTrialResource);
    }

    /**
     * 清除缓存（歌曲+歌词）。
     */
    public boolean clearCache(Runnable runnable) {
        downloadCache.clearCache(runnable);
        // Songs are cleared first, with the callback handed to the downloader, and lyrics after;
        // the result is true whatever either step does.
        cacheStats.clearLyricCache();
        return true;
    }

    public boolean download(String pSourceId, String pSourceUrl, String module, boolean isTrialResource, CacheManager.DownloadCallback callback) {
        Logger.debug("MusicCacheHelper", "download() called with: sourceId = [" + pSourceId + "], playUrl = [" + pSourceUrl + "]");
        downloadCache.download(pSourceId, pSourceUrl, module, isTrialResource, callback);
        // Requests the lyric for the same source id alongside the song download, and true is
        // returned without waiting for either.
        cacheStats.getLyric(pSourceId);
        return true;
    }

    public boolean isCached(String pSourceId, String module, boolean isTrialResource) {
        return downloadCache.isDownloaded(pSourceId, module, isTrialResource);
    }

    /**
     * 获取当前缓存大小。
     */
    public long getCacheSize() {
        long cacheSize = downloadCache.getCacheSize();
        Logger.info("MusicCacheHelper", "getCacheSize: " + cacheSize);
        return cacheSize;
    }

    private static class OfflineMusicDbHelper extends AppSqliteHelper {
        OfflineMusicDbHelper(Context context) {
            // Database file "offline-music.db" at schema version 1, with no custom cursor factory.
            super(context.getApplicationContext(), "offline-music.db", null, 1);
        }
    }
}

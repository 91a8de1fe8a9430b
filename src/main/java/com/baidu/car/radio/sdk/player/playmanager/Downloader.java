/*
 * Keeps one on-disk media cache and fills it in two ways: playback sources read through a
 * cache-backed data source that never writes, and a DownloadManager, driven by the given
 * DownloadService class, stores whole downloads. Each item is identified by a custom cache key
 * built from its id, module, trial flag and the current play-mode index. That key serves as both
 * download id and cache key, so checks, downloads and playback must build it the same way.
 * Download results reach callers through callbacks held by key and fired from onDownloadChanged,
 * and clearing removes every download and can wait until the cache is empty.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Download manager for the given download service.
 */
class Downloader implements DownloadManager.Listener {
    private static final String TAG = "Downloader";
    /**
     * Held weakly so the Downloader does not keep a context alive; download gives up once the
     * context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final DataSource.Factory dataSourceFactory;
    /**
     * A SimpleCache folder can be used by only one instance at a time, so each Downloader needs
     * its own folder name.
     */
    private final SimpleCache cache;
    private final DownloadManager downloadManager;
    /**
     * Holds at most 16 pending callbacks keyed by cache key; when more are added, the least
     * recently used one is dropped and its caller never hears back.
     */
    private final LruCache<String, CacheManager.DownloadCallback> callbacks
            = new LruCache<>(16);
    private final Class<? extends DownloadService> serviceClass;

    Downloader(Context context, String cacheFolderName, Class<? extends DownloadService> clazz,
               DatabaseProvider databaseProvider, long cacheSize) {
        Logger.info(TAG, "Downloader() called with: context = [" + context + "]");
        contextRef = new WeakReference<>(context);
        // Least recently used content is evicted once the cache exceeds cacheSize bytes.
        cache = new SimpleCache(new File(context.getCacheDir(), cacheFolderName),
                new LeastRecentlyUsedCacheEvictor(cacheSize), databaseProvider);
        String user_agent = Util.getUserAgent(context, "CarRadio");
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(context, user_agent);
        // Playback reads cached bytes first and fetches the rest from the network.
        // FLAG_BLOCK_ON_CACHE waits while a download holds a lock on the same range instead of
        // bypassing the cache, and FLAG_IGNORE_CACHE_ON_ERROR falls back to the network after a
        // cache read error.
        dataSourceFactory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE
                        | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setCacheWriteDataSinkFactory(null);// cache is read-only here
        // Downloads share this cache and upstream factory, so what they store is what playback
        // reads; Runnable::run makes the executor run each download task inline on the thread that
        // submits it.
        downloadManager = new DownloadManager(context, databaseProvider, cache, upstreamFactory,
                Runnable::run);
        // no requirements for downloads
        downloadManager.setRequirements(new Requirements(0));
        // Registered so that onDownloadChanged can deliver the per-key callbacks.
        downloadManager.addListener(this);
        serviceClass = clazz;
    }

    private void removeAllDownloadsThen(Runnable callback) {
        // Fast path when the cache is already empty. On the clearCache path, the callback runs on
        // the caller's thread.
        if (getCacheSize() == 0) {
            callback.run();
            return;
        }
        // A temporary listener checks the size after each removal and unregisters itself once the
        // cache reaches zero, so the callback runs once, on the thread that delivers the removal
        // event.
        DownloadManager.Listener listener = new DownloadManager.Listener() {
            @Override
            public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
                if (getCacheSize() == 0) {
                    downloadManager.removeListener(this);
                    callback.run();
                }
            }
        };
        downloadManager.addListener(listener);
        downloadManager.removeAllDownloads();
    }

    long getCacheSize() {
        return cache.getCacheSpace();
    }

    MediaSource createMediaSource(String sourceId, String playUrl, String module,
                                  boolean isTrialResource) {
        Uri playUri = Uri.parse(playUrl);
        // Queues a full download of the same item without a callback, so listening also fills the
        // offline cache; if the item is already downloaded, download returns early.
        download(sourceId, playUrl, module, isTrialResource, null);
        return MediaSourceBuilder.createCacheMediaSource(dataSourceFactory, playUri, sourceId,
                module, isTrialResource);
    }

    void clearCache(Runnable callback) {
        // With no callback, removal is fire-and-forget and no listener is added.
        if (callback == null) {
            downloadManager.removeAllDownloads();
        } else {
            removeAllDownloadsThen(callback);
        }
    }

    void download(String id, String playUrl, String module, boolean isTrialResource,
                  CacheManager.DownloadCallback callback) {
        // Returns without calling the callback when the context is gone or the URL is empty.
        final Context context = contextRef.get();
        if (context == null) {
            Logger.error(TAG, "download: context is null");
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            Logger.error(TAG, "download: play url is empty. " + playUrl);
            return;
        }
        if (isDownloaded(id, module, isTrialResource)) {
            if (callback != null) {
                // already downloaded
                callback.onResult(true);
            }
            return;
        }
        // The key includes the play-mode index, so the same id under another mode is a separate
        // download. isDownloaded must build the key the same way.
        String customCacheKey = MediaSourceBuilder.makeCustomCacheKey(id, module, isTrialResource,
                "" + PlayManager.getInstance().getPlayModeIndex());
        // Only the latest callback per key is kept, so a second request for the same key replaces
        // the first one's callback.
        if (callback != null && customCacheKey != null) {
            callbacks.put(customCacheKey, callback);
        }
        DownloadRequest downloadRequest =
                new DownloadRequest.Builder(customCacheKey, Uri.parse(playUrl))
                        .setCustomCacheKey(customCacheKey)
                        .build();
        Logger.info(TAG, "add new Download: sourceId=" + id
                + ", playUrl=" + playUrl + ", CustomCacheKey=" + customCacheKey);
        // Hands the request to serviceClass, started as a foreground service, which runs the
        // download.
        DownloadService.sendAddDownload(context, serviceClass, downloadRequest, true);
    }

    /**
     * Only a download in the COMPLETED state counts; queued, running, failed or missing downloads
     * and index read errors all give false. A download completed under another play-mode index is
     * not found.
     */
    boolean isDownloaded(String id, String module, boolean isTrialResource) {
        String customCacheKey = MediaSourceBuilder.makeCustomCacheKey(id, module, isTrialResource,
                "" + PlayManager.getInstance().getPlayModeIndex());
        Logger.info(TAG, "isDownloaded() called with: id=" + id + ", module="
                + module + ", CustomCacheKey=" + customCacheKey);
        DownloadIndex downloadIndex = getDownloadManager().getDownloadIndex();
        try {
            Download download = downloadIndex.getDownload(customCacheKey);
            Logger.debug(TAG, download != null ? "isDownloaded: download: true, state=" + download.state
                        : "isDownloaded: download: false");
            return download != null && download.state == Download.STATE_COMPLETED;
        } catch (IOException e) {
            Logger.error(TAG, "isDownloaded: " + e);
            return false;
        }
    }


    DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, Download download,
                                  Exception finalException) {


        Logger.debug(TAG, "onDownloadChanged() called with: downloadManager = [" + downloadManager +
                "], download = [" + download + "], finalException = [" + finalException + "]");
        // Completion reports true and failure reports false.
        if ((download.state == Download.STATE_COMPLETED || download.state == Download.STATE_FAILED)
                && download.request.id != null) {

            // Callbacks are looked up by request id, which download sets equal to the custom cache
            // key.
            CacheManager.DownloadCallback taskCallback = callbacks.get(download.request.id);
            if (taskCallback != null) {
                taskCallback.onResult(download.state == Download.STATE_COMPLETED);
            }
        }
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
        Logger.info(TAG, "onDownloadRemoved() called with: downloadManager = [" +
                downloadManager + "], download = [" + download + "]");
    }
}

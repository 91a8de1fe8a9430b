/*
 * Implements the global cache API by passing each request to the singleton manager that owns that
 * data: favorites and subscriptions, media URLs, the request cache, audio history, and the
 * player's file cache and play history. It keeps no state of its own, so each call acts directly
 * on those managers. clearAll runs five of the narrower clears in a fixed sequence.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.core.api.IGlobalCacheApi;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.history.audio.AudioHistoryCache;
import com.baidu.car.radio.sdk.core.media.mediaurl.MediaUrlManager;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class GlobalCacheApiImpl implements IGlobalCacheApi {

    @Override
    public void clearAll() {
        // The player's file cache and the homepage entries are not touched here, and play history
        // is cleared only for music, through clearMusicRecentPlay.
        clearAllFavorite();
        clearAllMediaInfo();
        clearAllRequestCache();
        clearMusicRecentPlay();
        clearAudioProgress();

    }

    @Override
    public void clearAllFavorite() {
        FavoriteManager.getInstance().clearAll();
        AudioSubscriptionManager.getInstance().clearCache();
    }

    @Override
    public void clearAllMediaInfo() {
        MediaUrlManager.getInstance().clearAll();
    }

    @Override
    public void clearAllRequestCache() {
        DcsManager.getInstance().clearCache();
    }

    @Override
    public void clearAudioProgress() {
        AudioHistoryCache.getInstance().clear();
    }


    @Override
    public boolean clearCache(String module, Runnable task) {
        // The player decides what happens to task. The boolean result comes straight from
        // PlayManager, as it does in clearFileCache.
        return PlayManager.getInstance().clearCache(module, task);
    }

    @Override
    public void clearFavoriteWithType(String type) {
        // type is passed on unchanged as the module name to clear.
        FavoriteManager.getInstance().clearModule(type);
    }

    @Override
    public boolean clearFileCache(String module) {
        return PlayManager.getInstance().clearCache(module);
    }

    /**
     * Maps a module name to its remote homepage request key and its local-cache key, then deletes
     * both from the request cache. A null module returns early. Any other name, including a
     * different case such as "radio", falls into the default branch, both keys stay null, and
     * nothing is deleted.
     */
    @Override
    public void clearHomePage(String module) {

        if (module == null) {
            return;
        }
        String key = null;
        String localKey = null;

        switch (module) {
            case "RADIO":
                key = "dueros://audio_live/vehicle/homepage";
                localKey = "localDcs://radio_homepage";
                break;
            case "AUDIO":
                key = "dueros://8ac66e70-d3dd-2aef-6fb9-f86bf2be0085/homepage?source_name=ximalaya";
                localKey = "localDcs://audio_homepage";
                break;
            case "NEWS":
                key = "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/news/homepage";
                localKey = "localDcs://news_homepage";
                break;
            case "MUSIC":
                key = "dueros://ccd6fcad-4015-a70b-adf3-839c16a22fa7/vehicle/homepage";
                localKey = "localDcs://music_homepage";
                break;
            default:
        }

        if (key != null) {
            DcsManager.getInstance().deleteCache(key);
        }
        if (localKey != null) {
            DcsManager.getInstance().deleteCache(localKey);
        }
    }

    @Override
    public void clearMediaInfoWithType(String module) {
        MediaUrlManager.getInstance().clearSource(module);
    }

    @Override
    public void clearMusicRecentPlay() {
        // Only the "MUSIC" module's play history is cleared, whatever other modules have played.
        PlayManager.getInstance().clearPlayHistory("MUSIC");
    }

    @Override
    public void clearRequestCacheWithMappingKey(String key) {
        DcsManager.getInstance().removeCache(key);
    }

    @Override
    public void clearRequestCacheWithType(String type) {
        DcsManager.getInstance().removeCacheByModuleType(type);
    }

    @Override
    public long getFileCacheSize(String module) {
        return PlayManager.getInstance().getFileCacheSize(module);
    }

    @Override
    public boolean isFileCached(com.baidu.car.radio.sdk.net.patch.PlayItem item) {
        // item must be non-null. Its module, id and trial flag together identify the cached file
        // that the player looks up.
        return PlayManager.getInstance().isCached(item.getModule(), item.getId(), item.isTrialResource());
    }
}

/*
 * Groups clearing operations over several stores: media info, home page data, the request cache
 * (by key, mapping key, type or all), favorites, music recent play, audio progress and per-URL
 * file segments, plus clearAll. Among the clearing methods, only clearCache and clearFileCache
 * return a boolean, and clearCache also takes a Runnable.
 */
package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 缓存操作接口
 */
public interface IGlobalCacheApi {

    /**
     * 清空媒体类型缓存
     */
    void clearMediaInfoWithType(String type);

    /**
     * 清空所有媒体缓存
     */
    void clearAllMediaInfo();

    /**
     * 清空当前首页数据
     */
    void clearHomePage(String currentPage);


    /**
     * 根据缓存key,清理request cache
     */
    boolean clearCache(String key, Runnable runnable);

    /**
     * 通过映射key清楚request Cache
     */
    void clearRequestCacheWithMappingKey(String key);

    /**
     * 通过类型清楚request Cache
     */
    void clearRequestCacheWithType(String type);

    /**
     * 清楚所有request Cache
     */
    void clearAllRequestCache();

    /**
     * 清空当前收藏列表
     */
    void clearFavoriteWithType(String type);


    /**
     * 清空所有收藏
     */
    void clearAllFavorite();

    /**
     * 清空最近播放
     */
    void clearMusicRecentPlay();


    /**
     * 清空音频播放进度缓存数据
     */
    void clearAudioProgress();

    /**
     * 检查具体片段缓存是否存在
     */
    boolean isFileCached(PlayItem item);

    /**
     * Reports the cached file size for a URL as a long, keyed by URL the same way as
     * clearFileCache.
     */
    long getFileCacheSize(String url);

    /**
     * 清楚指定片段缓存
     */
    boolean clearFileCache(String url);

    /**
     * 清空所有缓存数据
     */
    void clearAll();

}

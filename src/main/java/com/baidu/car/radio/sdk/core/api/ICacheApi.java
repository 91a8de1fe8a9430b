/*
 * Cache-clearing operations by type, mapping key, page or everything; every method here is marked
 * deprecated.
 */
package com.baidu.car.radio.sdk.core.api;

public interface ICacheApi {

    @Deprecated
    void clearWithType(String type);

    @Deprecated
    void clearWithMappingKey(String key);

    /**
     * 清缓存、收藏、最近播放
     */
    @Deprecated
    void clearAll();

    /**
     * 清空当前页面
     */
    @Deprecated
    void clearHomePage(String currentPage);

}

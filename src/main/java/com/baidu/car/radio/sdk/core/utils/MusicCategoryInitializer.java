/*
 * Lazily created singleton whose registerCategories call clears the PlayManager caches for the
 * MUSIC, AUDIO, NEWS and RADIO keys.
 */
package com.baidu.car.radio.sdk.core.utils;

import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * 初始化音乐分类相关功能[懒加载]
 **/
public class MusicCategoryInitializer {

    private boolean initialized = false;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built once, and
     * JVM class initialization makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final MusicCategoryInitializer instance = new MusicCategoryInitializer();
    }

    public static MusicCategoryInitializer getInstance() {
        return MusicCategoryInitializer.SingletonHolder.instance;
    }

    /**
     * [播放调度器]注册音乐分类相关功能
     **/
    public void registerCategories() {
        PlayManager helper = PlayManager.getInstance();
        helper.clearCache("MUSIC");
        helper.clearCache("AUDIO");
        helper.clearCache("NEWS");
        helper.clearCache("RADIO");
    }
}

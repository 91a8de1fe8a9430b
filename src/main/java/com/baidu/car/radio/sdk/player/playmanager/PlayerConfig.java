package com.baidu.car.radio.sdk.player.playmanager;

/**
 *播放器配置
 */
public final class PlayerConfig {

    /**
     * 缓冲时长:单位ms, 小于等于0时使用SDK默认缓冲策略
     */
    public static int bufferDurationMs = -1;

    /**
     * 是否优先使用扩展解码器：如：FFmpeg 解码器；默认关闭
     */
    public static boolean preferExtensionRenderers = false;
}

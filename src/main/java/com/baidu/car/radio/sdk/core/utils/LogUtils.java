/*
 * Helpers that derive log tags and source names from a PlayItem, with a null item mapped to an
 * empty string.
 */
package com.baidu.car.radio.sdk.core.utils;

import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

public final class LogUtils {
    public static final LogUtils instance;

    public static final String buildTag(PlayItem item) {
        if(item == null) {
            return "";
        } else {
            // The prefix follows the player's AI state at call time. An item with module MUSIC
            // gives AI-MUSIC while AI playback is active and LISTEN-MUSIC otherwise.
            String prefix = AudioPlayerManager.getInstance().isAiPlaying() ? "AI-" : "LISTEN-";
            return prefix + item.getModule();
        }
    }

    public static final String sourceNameOf(PlayItem item) {
        if(item == null) {
            return "";
        } else {
            String sourceName = item.getSourceName();
            return sourceName == null ? "" : sourceName;
        }
    }

    private LogUtils() {
    }

    static {
        LogUtils utils = new LogUtils();
        instance = utils;
    }
}

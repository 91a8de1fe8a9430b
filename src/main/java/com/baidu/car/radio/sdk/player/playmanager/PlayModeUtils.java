/*
 * Static helpers for play modes and patches. They convert textual mode names such as "SHUFFLE"
 * into PlayMode, choose the mode that follows the current one, and forward patches to
 * AudioPlayerManager. Patches are forwarded only when the given item equals that manager's current
 * item.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;

import java.util.List;

/**
 * 播放模式工具类.
 */
public final class PlayModeUtils {

    /**
     * 播放模式转化。
     *
     * @param dcsPlayMode dcs播放模式
     * @return 播放模式
     */
    public static PlayMode toPlayerPlayMode(String dcsPlayMode) {
        // LIST_LOOP is the result for null and for any unrecognised string.
        PlayMode result = PlayMode.LIST_LOOP;
        if (dcsPlayMode == null) {
            Logger.error("PlayHelper", "convertToPlayerPlayMode: dcsPlayMode argument is null.");
            return result;
        }
        switch (dcsPlayMode) {
            case "REPEAT_ONE":
                result = PlayMode.SINGLE_LOOP;
                break;
            case "REPEAT_ALL":
                result = PlayMode.LIST_LOOP;
                break;
            case "SHUFFLE":
                result = PlayMode.RANDOM_PLAY;
                break;
            default:
                // Unknown names are logged and fall back to the LIST_LOOP default.
                Logger.error("PlayHelper", "convertToPlayerPlayMode: valid dcs play mode: " + dcsPlayMode);
                break;
        }
        return result;
    }

    /**
     * Next play mode.
     *
     * @param module      the module
     * @param currentMode the current mode
     * @return mode play mode
     */
    public static PlayMode nextPlayMode(String module, PlayMode currentMode) {
        // Cycle: LIST_LOOP to SINGLE_LOOP, then RANDOM_PLAY for "MUSIC" or back to LIST_LOOP for
        // other modules, and RANDOM_PLAY to LIST_LOOP. Non-music modules therefore alternate
        // between two modes, and null gives LIST_LOOP.
        PlayMode nextMode = PlayMode.LIST_LOOP;
        if (currentMode == null) {
            return nextMode;
        }
        switch (currentMode) {
            case LIST_LOOP:
                nextMode = PlayMode.SINGLE_LOOP;
                break;
            case SINGLE_LOOP:
                nextMode = playModeForSource(module);
                break;
            case RANDOM_PLAY:
                nextMode = PlayMode.LIST_LOOP;
                break;
            default:
                break;
        }
        return nextMode;
    }

    /**
     * Applies the patches to playItem.
     *
     * @param playItem playItem
     * @param patches  patches
     */
    static void applyPatches(PlayItem playItem, List<Patch> patches) {
        // Null or empty input is ignored. The patches are applied only when playItem equals the
        // player's current item.
        if (playItem == null || patches == null || patches.isEmpty()) {
            return;
        }
        applyPatchesIfCurrent(playItem, patches);
    }

    private static PlayMode playModeForSource(String module) {
        // Only the "MUSIC" module, compared case-sensitively, may move into random play; null or
        // any other value gets LIST_LOOP.
        return "MUSIC".equals(module)
                ? PlayMode.RANDOM_PLAY
                : PlayMode.LIST_LOOP;
    }

    private static boolean applyPatchesIfCurrent(PlayItem currentItem, List<Patch> patches) {
        PlayItem currentPlayItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentPlayItem == null) {
            return false;
        }
        // Patches for an item that is no longer playing are dropped; the boolean result is
        // discarded by applyPatches.
        if (!currentPlayItem.equals(currentItem)) {
            return false;
        }
        return AudioPlayerManager.getInstance().applyPatches(patches);
    }

}

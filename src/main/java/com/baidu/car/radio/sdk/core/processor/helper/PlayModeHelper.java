/*
 * Turns a textual play-mode request into a PlayMode change on the current item's module, with
 * spoken feedback for each outcome. Requests are refused when nothing is playing, when AI playback
 * is active, or when the current item's module isn't MUSIC. A plain switch is skipped if the mode
 * already matches. A cancel request succeeds only when the named mode is the current one, and then
 * moves to a fallback mode.
 */
package com.baidu.car.radio.sdk.core.processor.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.R;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * 播放模式转换
 */
public class PlayModeHelper {
    private static final String TAG = "SetPlaybackModeHelper";

    private static final String REPEAT_ONE = "REPEAT_ONE";
    private static final String SHUFFLE = "SHUFFLE";

    /**
     * Only REPEAT_ONE and SHUFFLE are recognised; any other string maps to LIST_LOOP, and so does
     * null, because equals is called on the constants.
     */
    @NonNull
    private static PlayMode parsePlayMode(@NonNull final String mode) {
        if (REPEAT_ONE.equals(mode)) {
            return PlayMode.SINGLE_LOOP;
        }
        if (SHUFFLE.equals(mode)) {
            return PlayMode.RANDOM_PLAY;
        }
        return PlayMode.LIST_LOOP;
    }

    /**
     * Speaks the localised name of the mode; a mode outside the four cases stays silent.
     */
    private static void showModeToast(final PlayMode mode) {
        final Context context = AppContextHolder.getInstance().getContext();
        switch (mode) {
            case LIST_LOOP:
                TTSUtil.play(context.getResources().getString(R.string.current_play_mode_list_loop));
                break;
            case RANDOM_PLAY:
                TTSUtil.play(context.getResources().getString(R.string.current_play_mode_shuffle));
                break;
            case LIST:
                TTSUtil.play(context.getResources().getString(R.string.current_play_mode_list));
                break;
            case SINGLE_LOOP:
                TTSUtil.play(context.getResources().getString(R.string.current_play_mode_single_loop));
                break;
            default:
                break;
        }
    }

    /**
     * Plain switch, the same as the cancel-aware variant with isCancel set to false.
     */
    public static boolean switchPlayMode(String value, String successTts, String failTts) {
        return switchPlayModeWithCancel(value, successTts, failTts, false);
    }

    /**
     * 修改播放模式
     *
     * @param value      播放模式
     * @param successTts 播放模式变更成功播报文案
     * @param failTts    播放模式变更失败播报文案
     */
    public static boolean switchPlayModeWithCancel(String value, String successTts, String failTts, boolean isCancel) {
        final PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (playItem == null) {
            Logger.error(TAG, "No thing is playing, ignore");
            TTSUtil.play(failTts);
            return false;
        }
        // AI playback is refused with a fixed spoken message rather than failTts.
        if (playItem != null && AudioPlayerManager.getInstance().isAiPlaying()) {
            TTSUtil.play("随心暂不支持播放模式切换哦");
            return false;
        }
        // Only MUSIC items support mode changes; any other module speaks failTts and reports
        // false.
        if (!"MUSIC".equals(playItem.getModule())) {
            Logger.warn(TAG, String.format("Not support play mode change for module=%s", playItem.getModule()));
            TTSUtil.play(failTts);
            return false;
        }

        final PlayMode oldPlayMode = playItem.getPlayMode();

        PlayMode newPlayMode = parsePlayMode(value);

        // For a cancel, value names the mode to leave. For example, value SHUFFLE while
        // RANDOM_PLAY is current passes the check and moves to LIST_LOOP. An unrecognised value
        // maps to LIST_LOOP and, when LIST_LOOP is current, flips to RANDOM_PLAY. Any mismatch
        // returns false without speaking.
        if (isCancel) {
            PlayMode intentMode = parsePlayMode(value);
            if (intentMode != oldPlayMode) {
                Logger.error(TAG, "Can not cancel play mode as not the same," +
                        "cancelPlayMode= " + intentMode + " currentPlayMode= " + oldPlayMode);
                return false;
            }
            newPlayMode = PlayMode.LIST_LOOP;
            if (intentMode == PlayMode.LIST_LOOP) {
                newPlayMode = PlayMode.RANDOM_PLAY;
            }
        } else {
            // When the mode is already set, the current mode is announced instead of successTts,
            // and false is returned.
            if (newPlayMode == oldPlayMode) {
                Logger.warn(TAG, String.format("No need to change play mode as the same, newPlayMode=%s", newPlayMode));
                showModeToast(oldPlayMode);
                return false;
            }
        }

        // successTts is spoken before the change is applied, and the change targets the item's
        // module through the player manager.
        TTSUtil.play(successTts);
        Logger.info(TAG, String.format("Change play mode from %s to %s", oldPlayMode, newPlayMode));
        AudioPlayerManager.getInstance().setPlayModeFor(playItem.getModule(), newPlayMode);
        return true;
    }
}

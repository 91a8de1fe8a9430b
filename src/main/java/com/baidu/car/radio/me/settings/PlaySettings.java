/*
 * Singleton holding the music quality (1 standard, 2 high, 3 lossless) and the auto-play mode.
 * Both are persisted in UserCache under the music_quality and auto_play_mode keys. Setters update
 * the field, persist it and then notify listeners with code 0 for the mode or 1 for quality. As an
 * account observer, onChanged reloads the quality, because it depends on VIP status.
 */
package com.baidu.car.radio.me.settings;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放设置
 */
public final class PlaySettings implements Observer<QQMusicAccount> {

    /**
     * Used when the stored tag is missing or unrecognised.
     */
    private static final AutoPlayMode defaultMode = AutoPlayMode.NONE;

    private static PlaySettings INSTANCE = new PlaySettings();

    /**
     * -1 means not loaded yet, and getQuality reloads when it sees it. The constructor loads both
     * values immediately.
     */
    private int quality = -1;
    private AutoPlayMode autoPlayMode;
    private final List<OnSettingsChangedListener> listeners = new ArrayList<>();

    private PlaySettings() {
        autoPlayMode = loadAutoPlayMode();
        quality = loadQuality();
    }

    /**
     * 获取单实例
     *
     * @return 单实例
     */
    public static PlaySettings getInstance() {
        return INSTANCE;
    }

    /**
     * Only 1, 2 and 3 are written. Any other value saves nothing, so the stored tag keeps its old
     * value.
     */
    private void saveQuality(int quality) {
        String tag;
        // 1: 标准, 2: 高品质, 3: 无损
        switch (quality) {
            case 1:
                tag = "std";
                break;
            case 2:
                tag = "hq";
                break;
            case 3:
                tag = "sq";
                break;
            default:
                tag = null;
        }
        if (tag != null) {
            UserCache.getUserDefault().putString("music_quality", tag);
        }
    }

    private void saveAutoPlayMode(AutoPlayMode mode) {
        UserCache.getUserDefault().putString("auto_play_mode", mode.tag);
    }

    private AutoPlayMode loadAutoPlayMode() {
        String tag = UserCache.getUserDefault().getString("auto_play_mode", null);
        AutoPlayMode mode = AutoPlayMode.fromTag(tag);
        return mode == null ? defaultMode : mode;
    }

    /**
     * A non-VIP user always gets 1, whatever tag is stored, and the tag itself is left untouched.
     * Example: stored sq gives 3 for a VIP and 1 otherwise. A missing or unknown tag gives 1.
     */
    private int loadQuality() {
        if (!QQMusicManager.getInstance().isVip()) { // 如果没标记为VIP，则取标准
            return 1;
        }
        String setting = UserCache.getUserDefault().getString("music_quality", "std");
        int quality;
        switch (setting) {
            case "hq":
                quality = 2;
                break;
            case "sq":
                quality = 3;
                break;
            case "std":
            default:
                quality = 1;
                break;
        }
        return quality;
    }

    /**
     * 保存音质
     *
     * @param quality 音质
     */
    public void setQuality(int quality) {
        // The field is set before listeners are notified, so a listener that re-reads getQuality,
        // such as SettingsViewModel, sees the new value.
        this.quality = quality;
        saveQuality(quality);
        PlayManager.getInstance().setPlayModeIndex(quality, true);
        for (OnSettingsChangedListener listener : listeners) {
            listener.onSettingsChanged(1); // 音质变更
        }
    }

    /**
     * 设置自动播放模式
     *
     * @param mode 自动播放模式
     */
    public void setAutoPlayMode(AutoPlayMode mode) {
        // mode must not be null, because saveAutoPlayMode reads its tag.
        autoPlayMode = mode;
        saveAutoPlayMode(mode);
        for (OnSettingsChangedListener listener : listeners) {
            listener.onSettingsChanged(0); // 自动播放模式变更
        }
    }

    /**
     * 登录状态变化时调用
     *
     * @param account 账号信息
     */
    public void onLoginChanged(QQMusicAccount account) {
        // Listeners hear about a change only when the reloaded value differs. Example: a VIP on 2
        // who loses VIP status drops to 1, and type 1 is sent.
        int oldQuality = quality;
        quality = loadQuality();
        if (oldQuality != quality) {
            for (OnSettingsChangedListener listener : listeners) {
                listener.onSettingsChanged(1);
            }
        }
    }

    /**
     * 添加设置变更监听器
     *
     * @param listener 设置变更监听器
     */
    public void addOnSettingsChangedListener(OnSettingsChangedListener listener) {
        // Null and an already-added listener are ignored, so each listener is notified once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 获取自动播放模式
     *
     * @return 自动播放模式
     */
    public AutoPlayMode getAutoPlayMode() {
        // A null mode is reloaded from storage, which falls back to NONE.
        if (autoPlayMode == null) {
            autoPlayMode = loadAutoPlayMode();
        }
        return autoPlayMode;
    }

    /**
     * 获取音质
     *
     * @return 音质
     */
    public int getQuality() {
        if (quality == -1) {
            quality = loadQuality();
        }
        return quality;
    }

    @Override
    public void onChanged(QQMusicAccount data) {
        onLoginChanged(data);
    }

    /**
     * 移除设置变更监听器
     *
     * @param listener 设置变更监听器
     */
    public void removeOnSettingsChangedListener(OnSettingsChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 设置变更监听器
     */
    public interface OnSettingsChangedListener {

        /**
         * @param type 0: 自动播放模式变更, 1: 音质变更
         */
        void onSettingsChanged(int type);
    }
}

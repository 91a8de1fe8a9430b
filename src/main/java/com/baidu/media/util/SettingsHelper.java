package com.baidu.media.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

/**
 * Settings of the older player, kept across starts: whether it follows the launcher at start-up
 * (off unless switched on) and whether the play list changed since it was last saved.
 */
public class SettingsHelper {
    private static final String PREFS = "media_settings";
    private static final String KEY_ENABLED = "startup_enabled";
    private static final String KEY_PLAY_LIST_UPDATED = "play_list_updated";
    private static final SettingsHelper INSTANCE = new SettingsHelper();

    public static SettingsHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void setPlayListUpdated(boolean updated) {
        prefs().edit().putBoolean(KEY_PLAY_LIST_UPDATED, updated).apply();
    }
}

package com.baidu.media.account.quality;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

/**
 * The high-quality music setting (SQ/HQ sources), kept across starts. Only QQ Music VIP
 * accounts may use it; the VIP state is the account layer's.
 */
public class HighQualityManager {
    private static final String PREFS = "media_settings";
    private static final String KEY_HIGH_QUALITY = "high_quality";
    private static final HighQualityManager INSTANCE = new HighQualityManager();

    public static HighQualityManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether high quality was switched on (and kept). */
    public boolean isSavedEnabled() {
        return prefs().getBoolean(KEY_HIGH_QUALITY, false);
    }

    public void setHighQuality(boolean enabled) {
        prefs().edit().putBoolean(KEY_HIGH_QUALITY, enabled).apply();
    }

    public boolean isVip() {
        return QQMusicManager.getInstance().isVip();
    }
}

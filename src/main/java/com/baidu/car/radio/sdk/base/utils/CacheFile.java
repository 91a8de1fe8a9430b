package com.baidu.car.radio.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

/**
 * A named key-value file kept in the app's SharedPreferences. The file is opened on first use
 * through {@link AppContextHolder}, so that must be initialised before any read or write. Writes
 * are visible at once and reach the disk in the background.
 */
public class CacheFile {

    private final String name;
    private volatile SharedPreferences preferences;

    public CacheFile(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            synchronized (this) {
                if (preferences == null) {
                    Context context = AppContextHolder.getInstance().getContext();
                    preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Removes every entry of this file.
     */
    public void clear() {
        prefs().edit().clear().apply();
    }
}

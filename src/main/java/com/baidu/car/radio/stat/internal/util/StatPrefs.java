/*
 * Singleton wrapper over the private SharedPreferences file "qn_stat_data" for storing String and
 * long values. Each call looks up the Application from StatContext afresh. Writes go through
 * apply. Reads substitute fixed fallbacks when no Application is available.
 */
package com.baidu.car.radio.stat.internal.util;

import kotlin.jvm.internal.Intrinsics;
import com.baidu.car.radio.stat.internal.data.StatContext;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class StatPrefs {

    public static final StatPrefs INSTANCE = new StatPrefs();

    private StatPrefs() {
    }

    private final SharedPreferences.Editor getEditor() {
        SharedPreferences localRecord = getPreferences();
        return localRecord == null ? null : localRecord.edit();
    }

    /**
     * Because the lookup is repeated on every call, storage works as soon as StatContext holds an
     * Application.
     */
    private final SharedPreferences getPreferences() {
        Application context = StatContext.INSTANCE.getApplication();
        // Without an application, reads fall back and writes are dropped without error.
        return context == null ? null : context.getSharedPreferences("qn_stat_data", Context.MODE_PRIVATE);
    }

    /**
     * 获取指定key的String值，默认根据代码里的规则，key和value都不能允许为null
     *
     * @param key key的名称
     * @return 从SharePreference获取的String值
     */
    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A missing key and a missing Application both yield an empty string, never null.
        return getStringWithDefault(key, "");
    }

    /**
     * 设置指定key的long值，默认根据代码里的规则，key和value都不能允许为null
     *
     * @param key Key的名称
     * @param value 保存的Long值
     */
    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            SharedPreferences.Editor editor1 = editor.putLong(key, value);
            if (editor1 != null) {
                // apply updates the in-memory copy at once and writes to disk asynchronously,
                // reporting no failure to the caller.
                editor1.apply();
            }
        }
    }

    /**
     * 设置指定key的String值，默认根据代码里的规则，key和value都不能允许为null
     *
     * @param key Key的名称
     * @param value 保存的String值
     */
    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            SharedPreferences.Editor editor1 = editor.putString(key, value);
            if (editor1 != null) {
                editor1.apply();
            }
        }
    }

    /**
     * 获取指定key的long值，默认根据代码里的规则，key不能允许为null
     *
     * @param key key的名称
     * @return 从SharePreference获取的long值
     */
    public final long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Both a missing key and a missing Application give 0 here.
        return getLongWithDefault(key, 0);
    }

    /**
     * 获取指定key的long值，默认根据代码里的规则，key不能允许为null
     *
     * @param key key的名称
     * @param defaultValue 默认值
     * @return 从SharePreference获取的long值
     */
    public final long getLongWithDefault(String key, long defaultValue) {
        long value;
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences localRecord = getPreferences();
        if (localRecord != null) {
            // If the key holds a value of another type, SharedPreferences.getLong throws
            // ClassCastException.
            value = localRecord.getLong(key, defaultValue);
        } else {
            // This branch returns 0, not defaultValue, so getLongWithDefault(k, 5) yields 0 when
            // no Application is available.
            value = 0;
        }
        return value;
    }

    /**
     * 获取指定key的String值，默认根据代码里的规则，key和value都不能允许为null
     *
     * @param key Key的名称
     * @param defaultValue String的默认值
     * @return 从SharePreference获取的String值
     */
    public final String getStringWithDefault(String key, String defaultValue) {
        String value;
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        SharedPreferences localRecord = getPreferences();
        if (localRecord != null) {
            String local = localRecord.getString(key, defaultValue);
            // A null from the store becomes an empty string, so callers never receive null.
            value = local == null ? "" : local;
        } else {
            // When no Application is available, the result is an empty string, not defaultValue.
            value = "";
        }
        return value;
    }

}

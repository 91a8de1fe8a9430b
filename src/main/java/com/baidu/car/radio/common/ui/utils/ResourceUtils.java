/*
 * Looks up strings, arrays, integers and pixel sizes by resource id through one application
 * Context, which the holder must already supply when the class is first loaded.
 */
package com.baidu.car.radio.common.ui.utils;

import android.content.Context;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

public class ResourceUtils {
    private static final Object lock = new Object();

    /**
     * Read once during class initialisation, so every lookup afterwards uses this same Context.
     */
    private static final Context appContext =
            AppContextHolder.getInstance().getContext();

    public static String getString(int id) {
        return appContext.getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... format) {
        return appContext.getString(id, format);
    }

    public static String[] getStringArray(int id) {
        return appContext.getResources().getStringArray(id);
    }

    public static Integer getInteger(int id) {
        return appContext.getResources().getInteger(id);
    }

    public static int getDimensionPixelSize(int id) {
        return appContext.getResources().getDimensionPixelSize(id);
    }
}

package com.baidu.media.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

/**
 * Resources of the application context, for code without a context at hand.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int id) {
        return AppContextHolder.getInstance().getContext().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), id);
    }
}

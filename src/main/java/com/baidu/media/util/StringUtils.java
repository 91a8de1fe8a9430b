package com.baidu.media.util;

import android.text.TextUtils;

/**
 * String checks of the com.baidu.media library.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}

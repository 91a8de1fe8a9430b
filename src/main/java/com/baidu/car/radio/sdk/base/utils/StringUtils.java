package com.baidu.car.radio.sdk.base.utils;

import android.text.TextUtils;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return text, or defaultText when text is null or empty
     */
    public static <T extends CharSequence> T defaultIfEmpty(T text, T defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    public static String orDefault(String text, String defaultText) {
        return defaultIfEmpty(text, defaultText);
    }

    /**
     * @return text, or defaultText only when text is null
     */
    public static String nullToDefault(String text, String defaultText) {
        return text == null ? defaultText : text;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * @return the trimmed text, "" for null
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Formats with the default locale; a template that does not fit the arguments is returned as
     * it is, and null gives "".
     */
    public static String format(String template, Object... args) {
        if (template == null) {
            return "";
        }
        try {
            return String.format(Locale.getDefault(), template, args);
        } catch (IllegalFormatException e) {
            return template;
        }
    }
}

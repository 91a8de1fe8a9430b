/*
 * Sends every log call of this package to the host logger at debug, info or error level; the
 * one-letter and short names forward to the long ones, and calls without a tag use TAG.
 */
package com.baidu.media.util;

import android.util.Log;

/**
 * Log helper of the com.baidu.media library, writing through the app's
 * {@link com.baidu.car.radio.sdk.base.log.Logger}. Calls without a tag log under {@link #TAG}.
 */
public final class Logger {
    public static final String TAG = "Media";

    private Logger() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * log writes at debug level, the same as debug.
     */
    public static void log(String tag, String msg) {
        com.baidu.car.radio.sdk.base.log.Logger.debug(tag, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        com.baidu.car.radio.sdk.base.log.Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        com.baidu.car.radio.sdk.base.log.Logger.info(tag, msg);
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    /**
     * A throwable is always logged under TAG, whatever tag other calls use.
     */
    public static void e(Throwable e) {
        logException(e);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        com.baidu.car.radio.sdk.base.log.Logger.error(tag, msg);
    }

    /** Logs the exception with its stack trace. */
    public static void logException(Throwable e) {
        // Log.getStackTraceString turns the throwable, its frames and its causes into one string,
        // logged at error level.
        com.baidu.car.radio.sdk.base.log.Logger.error(TAG, Log.getStackTraceString(e));
    }
}

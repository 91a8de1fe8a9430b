/*
 * Writes Android log lines tagged "StatisticSDK ", and its WithCaller variants prefix each message
 * with the calling method, file and line taken from a fresh stack trace. The enabled flag silences
 * the WithCaller variants, while error() and warn() log regardless.
 */
package com.baidu.xiaoduos.statistics.util;

import android.util.Log;

public class LogUtils {

    private static String methodName;
    private static int lineNumber;
    private static String fileName;
    public static boolean enabled = true;

    /**
     * The full stack trace is built only when enabled; when disabled, errorWithCaller drops the
     * message anyway. The caller recorded for it is logException itself, not the code that called
     * logException.
     */
    public static void logException(Exception e) {

        String msg = "e.getMessage()=" + e.getMessage();
        if(isEnabled()) {

            msg = Log.getStackTraceString(e);
        }

        errorWithCaller(msg);
    }

    public static void error(String msg) {

        Log.e("StatisticSDK ", msg);
    }

    /**
     * Index 0 is the WithCaller method that created the Throwable, so index 1 is its direct
     * caller. The results go into static fields that formatMessage reads right after.
     */
    private static void recordCaller(StackTraceElement[] sts) {

        fileName = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    public static boolean isEnabled() {

        return enabled;
    }

    public static void warn(String msg) {

        Log.w("StatisticSDK ", msg);
    }

    public static void errorWithCaller(String msg) {

        if(!isEnabled()) {

            return;
        }

        Throwable ex = new Throwable();
        StackTraceElement[] sts = ex.getStackTrace();
        recordCaller(sts);
        Log.e("StatisticSDK " + fileName, formatMessage(msg));
    }

    public static void debugWithCaller(String msg) {

        if(!isEnabled()) {

            return;
        }

        Throwable ex = new Throwable();
        StackTraceElement[] sts = ex.getStackTrace();
        recordCaller(sts);
        Log.d("StatisticSDK " + fileName, formatMessage(msg));
    }

    public static void warnWithCaller(String msg) {

        if(!isEnabled()) {

            return;
        }

        Throwable ex = new Throwable();
        StackTraceElement[] sts = ex.getStackTrace();
        recordCaller(sts);
        Log.w("StatisticSDK " + fileName, formatMessage(msg));
    }

    private static String formatMessage(String msg) {

        return methodName + "(" + fileName + ":" + lineNumber + ")" + msg;
    }
}

/*
 * Wraps Android's debug, error and info log calls behind one static switch, so callers can log
 * freely while the switch decides whether anything reaches the system log.
 */
package com.baidu.car.radio.stat.internal.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

public final class DebugLog {

    /**
     * A shared instance, though all three logging methods are static and need none.
     */
    public static final DebugLog instance = new DebugLog();

    /**
     * This flag is never set to true here, so every method returns before logging. The argument
     * checks still run.
     */
    private static boolean enabled = false;

    /**
     * Private, so the field above holds the only instance.
     */
    private DebugLog() {
    }

    public static final void debug(final String tag, final String msg) {
        // The null checks run before the switch, so a null tag or message throws even while
        // logging is off.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!enabled) {
            return;
        }
        Log.d(tag, msg);
    }

    public static final void error(final String tag, final String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!enabled) {
            return;
        }
        Log.e(tag, msg);
    }

    public static final void info(final String tag, final String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!enabled) {
            return;
        }
        Log.i(tag, msg);
    }

}

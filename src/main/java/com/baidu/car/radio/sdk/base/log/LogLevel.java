/*
 * Maps Android log levels into the VERBOSE..ERROR range and to their one-letter codes.
 */
package com.baidu.car.radio.sdk.base.log;

import android.util.Log;

public final class LogLevel {

    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E'};

    /**
     * @param level the log level
     * @return {@link android.util.Log#VERBOSE}..{@link android.util.Log#ERROR}
     */
    static int clampLevel(int level) {
        if (level < Log.VERBOSE) {
            return Log.VERBOSE;
        }
        if (level > Log.ERROR) {
            return Log.ERROR;
        }
        return level;
    }

    static char levelChar(int level) {
        if (level < Log.VERBOSE) {
            level = Log.VERBOSE;
        }
        if (level > Log.ERROR) {
            level = Log.ERROR;
        }
        // VERBOSE is 2, so Log.WARN (5) gives index 3, 'W'; ASSERT (7) was clamped to ERROR and
        // gives 'E'.
        return LEVEL_CHARS[level - Log.VERBOSE];
    }

}

/*
 * Front door for logging. Each call adds the optional tag prefix to the message and prints it to
 * the console sink when the level reaches consoleLevel. When the level reaches fileLevel, it also
 * writes the line to a per-tag file logger if one is registered, and to the shared "logcat" file
 * unless that tag logger opted out. init supplies the file directory and prefix and must run
 * before file logging is enabled.
 */
package com.baidu.car.radio.sdk.base.log;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.sdk.base.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Logger {

    private static final LogcatPrinter logcatPrinter = new LogcatPrinter();

    private static String tagPrefix;
    private static LogSink sink = logcatPrinter;
    private static int consoleLevel = Log.INFO;
    /**
     * 8 is above ERROR (6) and ASSERT (7), so by default nothing reaches any file until
     * setFileLevel lowers it.
     */
    private static int fileLevel = 8;

    /**
     * Created at class load, which starts its writer thread; the thread only waits for the first
     * line, so init can still follow.
     */
    private static final FileLogger logcatLogger = FileLogger.getInstance("logcat");
    private final static Map<String, Pair<FileLogger, Boolean>> tagLoggers =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * @param level the log console level, between {@link Log#VERBOSE} and 8
     */
    public static void setConsoleLevel(int level) {
        if (level < Log.VERBOSE) {
            level = Log.VERBOSE;
        } else if (level > 8) {
            level = 8;
        }
        consoleLevel = level;
    }

    private static void log(int level, @NonNull String tag, @Nullable String msg) {
        // Null messages are dropped, which includes error(tag, e) when the throwable has no
        // message.
        if (msg == null) {
            return;
        }
        if (tagPrefix != null) {
            msg = tagPrefix + ": " + msg;
        }
        if (level >= consoleLevel) {
            sink.println(level, tag, msg);
        }
        if (level < fileLevel) {
            return;
        }
        Pair<FileLogger, Boolean> pair = tagLoggers.get(tag);
        if (pair != null) {
            pair.first.println(level, tag, msg);
            // false means the tag's own file is the only file destination.
            if (!pair.second) {
                return;
            }
        }
        logcatLogger.println(level, tag, msg);
    }

    /**
     * Must be called first
     *
     * @param context the app main context
     */
    public static void init(Context context) {
        FileLogger.init(context);
        tagPrefix = AppUtils.getTagPrefix(context);
    }

    /**
     * Logging the call stack, for debug purpose.
     *
     * @param tag the log tag
     * @param depth stack depth to be logged, ignored if less than 0
     */
    public static void logCallStack(@NonNull String tag, int depth) {
        // Skipped unless DEBUG lines would reach at least one destination.
        if (consoleLevel <= Log.DEBUG || fileLevel <= Log.DEBUG) {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            // Frame 0 is this method, so frames 1..depth are logged; a depth past the stack is
            // clamped to the last frame.
            if (depth + 1 > stackTrace.length) {
                depth = stackTrace.length - 1;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < depth + 1; ++i) {
                log(Log.DEBUG, tag, builder + ">>> " + stackTrace[i]);
                // Each deeper frame is indented one more space: depth 3 prints prefixes "", " "
                // and "  ".
                builder.append(" ");
            }
        }
    }

    public static void verbose(@NonNull String tag, @Nullable String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void debug(@NonNull String tag, @Nullable String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void info(@NonNull String tag, @Nullable String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void warn(@NonNull String tag, @Nullable String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void error(@NonNull String tag, @Nullable String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void error(@NonNull String tag, @NonNull Throwable e) {
        log(Log.ERROR, tag, e.getMessage());
    }

    public static void error(@NonNull String tag, @Nullable String msg, @NonNull Throwable e) {
        log(Log.ERROR, tag, msg + " : " + e.getMessage());
    }

    public static void addTagLogger(@NonNull String tag, @NonNull String loggerName,
            boolean logcat) {
        FileLogger fileLogger = FileLogger.getInstance(loggerName);
        // Replaces any earlier logger for the same tag; the same loggerName yields the shared
        // FileLogger.
        tagLoggers.put(tag, new Pair<>(fileLogger, logcat));
    }

    /**
     * @param level the log file level, between {@link Log#VERBOSE} and 8
     */
    public static void setFileLevel(int level) {
        if (level < Log.VERBOSE) {
            level = Log.VERBOSE;
        } else if (level > 8) {
            level = 8;
        }
        fileLevel = level;
    }

}

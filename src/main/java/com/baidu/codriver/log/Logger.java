package com.baidu.codriver.log;

import android.util.Log;

/**
 * Logging wrapper that can be turned on and off.
 */
public class Logger implements Loggable {

    /**
     * Default tag for the log.
     */
    public static final String TAG = "CoDriverSDK";
    /**
     * Current logging level for this application. Messages below this level are dropped.
     */
    private static int logLevel = Log.ERROR;


    /**
     * Instances carry no state; every method in this class is static.
     */
    public Logger() {

    }

    /**
     * Convenience method for logging entering blocks.
     */
    public static void enter() {
        // Index 0 of a fresh Throwable's trace is this method, so index 1 is the caller whose
        // class and method get logged. The VM may omit frames, hence the length check.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && 2 <= elements.length) {
            StackTraceElement caller = elements[1];
            if (caller != null) {
                String className = caller.getClassName(); // always not null
                String method = caller.getMethodName(); // always not null
                d(className, "====>" + method);
            }
        }
    }

    /**
     * Convenience method for logging method entrance.
     */
    public static void method() {
        // Same caller lookup as enter(); only the message prefix differs.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && 2 <= elements.length) {
            StackTraceElement caller = elements[1];
            if (caller != null) {
                String className = caller.getClassName(); // always not null
                String method = caller.getMethodName(); // always not null
                d(className, "+++++" + method);
            }
        }
    }

    /**
     * Convenience method for logging exit blocks.
     */
    public static void leave() {
        // Same caller lookup as enter(); only the message prefix differs.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null && 2 <= elements.length) {
            StackTraceElement caller = elements[1];
            if (caller != null) {
                String className = caller.getClassName(); // always not null
                String method = caller.getMethodName(); // always not null
                d(className, "<====" + method);
            }
        }
    }

    /**
     * Record a verbose log entry.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /**
     * Record a debug log entry.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     */
    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    /**
     * Record a warning log entry.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     */
    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    /**
     * Record an error log entry.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     */
    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * Info-level entry, with the same tag and message handling as the other single-letter methods.
     */
    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /**
     * Record a verbose log entry with associated {@code Throwable} that is
     * logged with the stack trace.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     * @param tr  the Throwable to be logged
     */
    public static void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    /**
     * Record a debug log entry with associated {@code Throwable} that is
     * logged with the stack trace.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     * @param tr  the Throwable to be logged
     */
    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    /**
     * Record a warning log entry with associated {@code Throwable} that is
     * logged with the stack trace.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     * @param tr  the Throwable to be logged
     */
    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    /**
     * Record an error log entry with associated {@code Throwable} that is
     * logged with the stack trace.
     *
     * @param tag Used to identify the source of log message. It usually
     *            identifies the class or activity where log call occurs.
     * @param msg The message to be logged
     * @param tr  the Throwable to be logged
     */
    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    /**
     * Logs a message to the default {@code Log} with the
     * appropriate debug level.
     *
     * @param level the logging level: one of
     * {@link android.util.Log#ERROR ERROR},
     * {@link android.util.Log#WARN WARN},
     * {@link android.util.Log#INFO INFO},
     * {@link android.util.Log#DEBUG DEBUG},
     * {@link android.util.Log#VERBOSE VERBOSE}
     * @param tag   The element identifying which routine in the source
     * @param msg   The message
     * @see         #isLoggable(int)
     * @see         #v(String,String)
     * @see         #d(String,String)
     * @see         #i(String,String)
     * @see         #w(String,String)
     * @see         #e(String,String)
     * @see         #v(String,String,Throwable)
     * @see         #d(String,String,Throwable)
     * @see         #i(String,String,Throwable)
     * @see         #w(String,String,Throwable)
     * @see         #e(String,String,Throwable)
     */
    public static void log(int level, String tag, String msg) {
        log(level, tag, msg, null);
    }

    /**
     * Logs message including stack trace to the default {@code Log}s with the
     * appropriate debug level.
     *
     * @param level the logging level: one of {@link android.util.Log#ERROR ERROR},
     * {@link android.util.Log#WARN WARN},
     * {@link android.util.Log#INFO INFO},
     * {@link android.util.Log#DEBUG DEBUG},
     * {@link android.util.Log#VERBOSE VERBOSE}
     * @param tag   The element identifying which routine in the source
     * @param msg   The message
     * @param tr    {@code Throwable} for printing to the {@code Log}
     *
     * @see         #isLoggable(int)
     * @see     android.util.Log#v(String,String,Throwable)
     * @see     android.util.Log#d(String,String,Throwable)
     * @see     android.util.Log#i(String,String,Throwable)
     * @see     android.util.Log#w(String,String,Throwable)
     * @see     android.util.Log#e(String,String,Throwable)
     */
    public static void log(int level, String tag, String msg, Throwable tr) {

        // The level is filtered before the message string is built, so dropped calls cost no
        // concatenation.
        if (! isLoggable(level)) {
            return;
        }
        // Every entry is written under the fixed TAG, and the caller's tag becomes a prefix of the
        // text. For example, tag "Foo" with msg "bar" logs "Foo: bar" under "CoDriverSDK".
        switch (level) {
            case Log.DEBUG:
                Log.d(TAG, tag + ": " + msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(TAG, tag + ": " + msg, tr);
                break;
            case Log.INFO:
                Log.i(TAG, tag + ": " + msg, tr);
                break;
            case Log.WARN:
                Log.w(TAG, tag + ": " + msg, tr);
                break;
            case Log.ERROR:
                Log.e(TAG, tag +": " + msg, tr);
                break;
            // Levels outside the five above, such as ASSERT, are written as errors rather than
            // dropped.
            default:
                Log.e(TAG, tag +": " + msg, tr);
        }
    }

    /**
     * Opens or closes the default log.
     *
     * @param open {@code true} opens the log, {@code false} closes it
     */
    public static void openLog(boolean open) {
        // ASSERT is the highest android.util.Log priority, so closing lets only ASSERT-level calls
        // through. Opening with VERBOSE lets every level through.
        int shouldLog = open ? Log.VERBOSE : Log.ASSERT;
        setLogLevel(shouldLog);
    }

    /**
     * Sets the log level.
     *
     * @param level one of: {@link android.util.Log Log} constants.
     */
    public static void setLogLevel(int level) {
        Logger.logLevel = level;
    }

    /**
     * Query if the {@code level} exercises any logging at the
     * {@linkplain #logLevel current logging level}.
     *
     * @param level the level to check
     * @return {@code true} if such logging is required for the {@code level},
     * {@code false} otherwise
     */
    public static boolean isLoggable(int level) {
        // A plain numeric comparison of Log priorities, where VERBOSE is lowest and ASSERT
        // highest. With the initial ERROR level, WARN and everything below it is dropped.
        return (level >= logLevel);
    }

}

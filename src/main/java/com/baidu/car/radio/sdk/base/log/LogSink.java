package com.baidu.car.radio.sdk.base.log;

import androidx.annotation.NonNull;

/**
 * Receives each log line that has already passed a level check.
 */
public interface LogSink {

    /**
     * @param level  the log level, one of {@link android.util.Log#VERBOSE}...{@link
     *               android.util.Log#ASSERT}
     * @param tag    the log tag
     * @param msg    the log message
     */
    void println(int level, @NonNull String tag, @NonNull String msg);

}

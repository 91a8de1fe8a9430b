/*
 * Sends each line to logcat with its level clamped to VERBOSE..ERROR, so ASSERT prints as ERROR.
 */
package com.baidu.car.radio.sdk.base.log;

import android.util.Log;

import androidx.annotation.NonNull;

final class LogcatPrinter implements LogSink {

    LogcatPrinter() {

    }

    @Override
    public void println(int level, @NonNull String tag, @NonNull String msg) {
        Log.println(LogLevel.clampLevel(level), tag, msg);
    }
}

package com.baidu.media.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helper of the com.baidu.media library. Background work runs on the app's pools
 * ({@link com.baidu.car.radio.sdk.base.executor.ThreadUtils}); delayed main-thread work goes
 * through this library's own handler, so {@link #removeCallbacks()} cancels only what was posted
 * here.
 */
public final class ThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runInBackground(Runnable task) {
        com.baidu.car.radio.sdk.base.executor.ThreadUtils.runInBackground(task);
    }

    public static void runOnBackground(Runnable task) {
        runInBackground(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        runInBackground(task);
    }

    /** Posts to the main thread; the task runs after what the main thread is doing now. */
    public static void runOnUiThread(Runnable task) {
        HANDLER.post(task);
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void postOnUiThread(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /** Cancels every task posted through this class that has not run yet. */
    public static void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}

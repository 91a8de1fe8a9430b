package com.baidu.car.radio.sdk.base.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Dispatches tasks either to the main looper or to the background pools of {@link ThreadPools}.
 * <p>
 * Main-thread forms: the {@code post*}, {@code runOnMain*}, {@code runOnUiThread},
 * {@code runDelayed} and {@code executeOnMainThread}/{@code executeDelayed} families.
 * Background forms: {@code execute}, {@code runInBackground}, {@code runOnBackground},
 * {@code runAsync} and the other {@code run*}/{@code execute*} names below.
 */
public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Token of the tasks queued by {@link #postExclusive}; a new one drops those still waiting.
     */
    private static final Object EXCLUSIVE_TOKEN = new Object();

    private ThreadUtils() {
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---------------------------------------------------------------- main thread

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** Always queues the task, even on the main thread (PlayManager's start, pause and reset). */
    public static void runOnMain(Runnable task) {
        post(task);
    }

    public static void executeOnMainThread(Runnable task) {
        runOnMainThread(task);
    }

    /**
     * Always queues the task on the main looper, even when called from it.
     */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }

    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postToMainDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Queues the task on the main looper after dropping the exclusive tasks not yet run, so of
     * several quick calls only the last one runs.
     */
    public static void postExclusive(Runnable task) {
        mainHandler.removeCallbacksAndMessages(EXCLUSIVE_TOKEN);
        mainHandler.postAtTime(task, EXCLUSIVE_TOKEN, SystemClock.uptimeMillis());
    }

    // ---------------------------------------------------------------- background

    /**
     * Runs the task on the io pool.
     */
    public static void execute(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runInBackground(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void postToBackground(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runOnIo(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runAction(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void executeLongTask(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void runAsync(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    public static void executeAsync(Runnable task) {
        ThreadPools.ioExecutor.execute(task);
    }

    /**
     * Play-url loading has its own pool, so a slow url never waits behind other io work.
     */
    public static void runOnWorkerLater(Runnable task) {
        ThreadPools.mediaUrlExecutor.execute(task);
    }
}

/*
 * Delivers start, success and failure callbacks on the main thread. If the caller is already on
 * the main thread, the callback is called directly; otherwise it is posted through
 * ThreadUtils.postToMainThread. A null callback is ignored. This lets background jobs such as
 * those in AiApiImpl report results safely to UI-bound listeners.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.os.Looper;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;

final class CallbackDispatcher {

    /**
     * Captured once when the class loads. It is compared by identity with the current thread to
     * decide whether a post is needed.
     */
    private static final Thread mainThread = Looper.getMainLooper().getThread();

    public static <T> void dispatchStart(final CarRadioDataCallback<T> callback) {
        if (callback == null) {
            return;
        }

        if (Thread.currentThread() == mainThread) {
            callback.onStart();
        } else {
            ThreadUtils.postToMainThread(() -> invokeStart(callback));
        }
    }

    /**
     * Raw-typed helper so the posted lambda can call the callback without carrying the generic
     * type.
     */
    private static void invokeStart(final CarRadioDataCallback callback) {
        callback.onStart();
    }

    public static <T> void dispatchFailed(final CarRadioDataCallback<T> callback, final int errorCode, final String errorMessage) {
        if (callback == null) {
            return;
        }

        if (Thread.currentThread() == mainThread) {
            callback.onFailed(errorCode, errorMessage);
        } else {
            ThreadUtils.postToMainThread(() -> invokeFailed(callback, errorCode, errorMessage));
        }
    }

    private static void invokeFailed(final CarRadioDataCallback callback, final int errorCode, final String errorMessage) {
        callback.onFailed(errorCode, errorMessage);
    }

    public static <T> void dispatchSuccess(final CarRadioDataCallback<T> callback, final T response) {
        if (callback == null) {
            return;
        }

        if (Thread.currentThread() == mainThread) {
            callback.onSuccess(response);
        } else {
            ThreadUtils.postToMainThread(() -> invokeSuccess(callback, response));
        }
    }

    /**
     * The response is typed as Object here, so a callback whose type does not match the response
     * would fail only when onSuccess runs.
     */
    private static void invokeSuccess(final CarRadioDataCallback callback, final Object response) {
        callback.onSuccess(response);
    }
}

/*
 * Runs one of three callbacks according to FaceOsManager's login state, either at once or after
 * checking again later. When no immediate case returns early, it watches the current-account
 * observable and posts a delayed main-thread check. Whichever comes first decides the outcome, and
 * the observer is removed at that point.
 */
package com.baidu.car.radio.faceos;

import android.os.Handler;
import android.os.Looper;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

import kotlin.jvm.internal.Ref;

public final class FaceOSUtil {
    public static final FaceOSUtil INSTANCE;
    private static final String TAG = "FaceOSUtil";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FaceOSUtil() {

    }

    /**
     * Example with observeChanges false and hasBduss true: onLoggedIn runs on the calling thread
     * and nothing is registered. With observeChanges true, both immediate checks may each run a
     * callback, and the deferred check still runs later.
     */
    public static final void runOnLoggedIn(Runnable onLoggedIn, Runnable onNotLoggedIn, Runnable onTimeout, long delayMillis, boolean observeChanges) {
        if (FaceOsManager.getInstance().hasBduss()) {
            Logger.info(TAG, "runOnLoggedIn: already logged in");
            if (onLoggedIn != null) {
                onLoggedIn.run();
            }
            if (!observeChanges) {
                return;
            }
        }
        if (FaceOsManager.getInstance().isLoggedIn()) {
            Logger.info(TAG, "runOnLoggedIn: not logged in");
            if (onNotLoggedIn != null) {
                onNotLoggedIn.run();
            }
            if (!observeChanges) {
                return;
            }
        }

        // Re-check when the current account changes, or once the delay has passed
        final Ref.ObjectRef<Observer<FaceOsData>> observer = new Ref.ObjectRef<>();
        // Runs on the main looper and unregisters the observer first, so later account changes no
        // longer repost it.
        Runnable delayedCheck = () -> {
            if (observer.element != null) {
                FaceOsManager.getInstance().getCurrentAccountObservable().removeObserver(observer.element);
            }
            if (!FaceOsManager.getInstance().isLoggedIn()) {
                Logger.info(TAG, "runOnLoggedIn: timeout");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            } else if (FaceOsManager.getInstance().hasBduss()) {
                Logger.info(TAG, "runOnLoggedIn: delayed, logged in");
                if (onLoggedIn != null) {
                    onLoggedIn.run();
                }
            } else {
                Logger.info(TAG, "runOnLoggedIn: delayed, not logged in");
                if (onNotLoggedIn != null) {
                    onNotLoggedIn.run();
                }
            }
        };

        observer.element = acc -> {
            // Removing the pending post before posting again lets an account change replace the
            // timeout with an immediate check.
            mainHandler.removeCallbacks(delayedCheck);
            mainHandler.post(delayedCheck);
        };
        FaceOsManager.getInstance().getCurrentAccountObservable().observeForever(observer.element);

        mainHandler.postDelayed(delayedCheck, delayMillis);
    }

    static {
        INSTANCE = new FaceOSUtil();
    }
}

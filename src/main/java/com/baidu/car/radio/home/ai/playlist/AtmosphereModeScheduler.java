/*
 * A single shared 30-second countdown decides when to try atmosphere mode. start cancels any
 * running timer and arms a new one. When the countdown finishes, the registered callback is asked
 * to enter the mode only if AiPlayManager's current item is playing and the app's activity is
 * resumed. Only one callback is held at a time.
 */
package com.baidu.car.radio.home.ai.playlist;

import android.os.CountDownTimer;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;

public class AtmosphereModeScheduler {

    public static AtmosphereModeScheduler getInstance() {
        return instance;
    }

    /**
     * The instance is created eagerly when the class is initialised, so getInstance never returns
     * null.
     */
    private static AtmosphereModeScheduler instance = new AtmosphereModeScheduler();

    private CountDownTimer timer;

    private AtmosphereModeScheduler() {

    }

    public void setCallback(AtmosphereCallback callback) {
        this.callback = callback;
    }

    public interface AtmosphereCallback {
        void tryEnterAtmosphereMode();
    }

    private AtmosphereCallback callback;


    public void removeCallback(AtmosphereCallback callback) {
        // The identity check keeps a stale owner from removing a callback that a newer owner has
        // registered.
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    public void start() {
        // Cancelling first keeps at most one timer alive, so each call restarts the full 30
        // seconds.
        cancel();
        // The 1-second ticks do nothing; only onFinish acts.
        timer = new CountDownTimer(30_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                PlayItem currentPlayItem = AiPlayManager.getInstance().getCurrentItem();
                String TAG = "AtmosphereModeScheduler";
                Logger.debug(TAG, "isAllowEnterAtmosphere: currentPlayItem : " + currentPlayItem);

                // When nothing is playing or the app is in the background, the timeout is dropped
                // and not retried. start must be called again.
                if (currentPlayItem == null || currentPlayItem.getPlayStatus() != PlaybackState.PLAYING) {

                } else if (!AppActivityManager.getInstance().isResumed()) {

                } else {
                    // The callback is read when the timer finishes, so one set after start is
                    // still used.
                    if (callback != null) {
                        callback.tryEnterAtmosphereMode();
                    }
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            String TAG = "AtmosphereModeScheduler";
            Logger.debug(TAG, "cancelled");
            // Nulling the field makes repeated cancel calls no-ops.
            timer = null;
        }
    }
}

/*
 * Adjusts a listener's volume through Handler messages. Code 1 ducks toward 0.2 in steps of 0.05
 * every 20 ms, code 2 fades up toward 1.0 in steps of 0.01 every 20 ms, code 3 restores full
 * volume at once, and code 4 mutes. The current level is kept in volume, and each applied level
 * goes to the listener set by lowerVolume.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.car.radio.sdk.base.log.Logger;

public class VolumeController extends Handler {
    private static final float DUCK_VOLUME = 0.2f;
    VolumeChangeListener player;
    private float volume = 1.0f;

    private void applyVolume(float level) {
        // Exceptions from the listener are logged so they do not escape handleMessage and end a
        // ramp.
        try {
            Logger.debug("VolumeController", "setPlayerVolume volume=" + level);
            if (this.player != null) {
                this.player.onVolumeChanged(level);
            }
        } catch (Exception e) {
            Logger.error("VolumeController", e);
        }
    }

    public void fadeIn() {
        // Cancels pending duck and mute messages and any running fade so that only one fade ramp
        // runs; starting from 0.2, the ramp takes about 80 steps, roughly 1.6 seconds.
        removeMessages(1);
        removeMessages(2);
        removeMessages(4);
        sendEmptyMessage(2);
    }

    public void lowerVolume(VolumeChangeListener volumeChangeListener, boolean duck) {
        this.player = volumeChangeListener;
        removeMessages(2);
        removeMessages(1);
        removeMessages(4);
        // Ducking ramps down gradually; a full mute is applied at once on the main thread and is
        // otherwise posted as message 4.
        if (duck) {
            sendEmptyMessage(1);
        } else if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            applyVolume(0.0f);
        } else {
            sendEmptyMessage(4);
        }
    }

    public void reset() {
        removeCallbacksAndMessages(null);
        sendEmptyMessage(3);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        float level = this.volume;
        int what = message.what;
        if (what != 1) {
            if (what == 2) {
                this.volume += 0.01f;
                // Repeats until the level reaches 1.0, then pins it there to absorb floating-point
                // overshoot.
                if (this.volume < 1.0f) {
                    sendEmptyMessageDelayed(2, 20);
                } else {
                    this.volume = 1.0f;
                }
                level = this.volume;
            } else if (what == 3) {
                this.volume = 1.0f;
                applyVolume(1.0f);
                return;
            } else if (what == 4) {
                this.volume = 0.0f;
                level = 0.0f;
            } else {
                return;
            }
        } else {
            this.volume -= 0.05f;
            if (this.volume > DUCK_VOLUME) {
                sendEmptyMessageDelayed(1, 20);
            } else {
                this.volume = DUCK_VOLUME;
            }
            level = this.volume;
        }
        applyVolume(level);
    }
}

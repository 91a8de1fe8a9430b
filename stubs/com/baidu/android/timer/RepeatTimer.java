// Replacement for the Baidu timer utility (com.baidu.android.timer), which no registry serves: a
// repeating timer on the main looper. delay(ms) before the first tick, period(ms) between ticks;
// it ticks until cancel(). Only the members the app calls are here.
package com.baidu.android.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer whose ticks run on the main thread. start() restarts a running timer.
 */
public class RepeatTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delayMillis;
    private long periodMillis;
    private TickCallback callback;
    private long count;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            TickCallback current = callback;
            long index = count++;
            // Scheduled before the callback, so a cancel() inside it stops the next tick.
            handler.postDelayed(this, periodMillis);
            if (current != null) {
                current.onTick(index);
            }
        }
    };

    public RepeatTimer delay(long delayMillis) {
        this.delayMillis = Math.max(0L, delayMillis);
        return this;
    }

    public RepeatTimer period(long periodMillis) {
        this.periodMillis = Math.max(1L, periodMillis);
        return this;
    }

    public RepeatTimer callback(TickCallback callback) {
        this.callback = callback;
        return this;
    }

    public RepeatTimer start() {
        handler.removeCallbacks(tick);
        count = 0;
        running = true;
        handler.postDelayed(tick, delayMillis);
        return this;
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}

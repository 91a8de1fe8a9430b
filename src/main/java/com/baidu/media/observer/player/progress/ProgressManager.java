/*
 * Polls the player on the main thread every 500 ms and hands the position to page callbacks.
 * Polling starts with the first callback and stops when the last is removed.
 */
package com.baidu.media.observer.player.progress;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.player.PlayPositionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the play position to the registered {@link ProgressCallback}s twice a second while
 * the player plays and any callback is registered.
 */
public class ProgressManager {
    private static final long INTERVAL_MS = 500;
    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ProgressCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            PlayPositionManager player = PlayPositionManager.getInstance();
            // While paused nothing is reported, but the tick keeps rescheduling, so reports resume
            // by themselves when play restarts.
            if (player.isPlaying()) {
                long position = player.getCurrentPosition();
                for (ProgressCallback callback : callbacks) {
                    callback.onPositionChanged(position);
                }
            }
            // This check ends the chain even when the tick was already running as removeCallbacks
            // was called.
            if (!callbacks.isEmpty()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ProgressCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            // Only the first callback posts the tick. With A registered, adding B joins the
            // running chain rather than starting a second one that would report twice as often.
            boolean first = callbacks.isEmpty();
            callbacks.add(callback);
            if (first) {
                handler.post(tick);
            }
        }
    }

    public synchronized void unregister(ProgressCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}

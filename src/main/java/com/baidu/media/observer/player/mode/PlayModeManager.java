/*
 * Forwards play mode changes from the player's callback registry to page callbacks. A single
 * shared player callback is registered when a page callback is added and taken out once the last
 * one leaves.
 */
package com.baidu.media.observer.player.mode;

import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.player.PlayCallbackRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands play mode changes to the registered {@link PlayModeCallback}s; follows the player only
 * while any are registered.
 */
public class PlayModeManager {
    private static final PlayModeManager INSTANCE = new PlayModeManager();

    private final List<PlayModeCallback> callbacks = new CopyOnWriteArrayList<>();
    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayModeChanged(PlayMode mode) {
            // The copy-on-write list lets a page unregister from inside showPlayMode without
            // breaking this loop.
            for (PlayModeCallback callback : callbacks) {
                callback.showPlayMode(mode);
            }
        }
    };

    public static PlayModeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Being synchronized keeps adding and registering as one step against unregister's remove and
     * empty check, so a page cannot be left listening with the player callback gone.
     */
    public synchronized void register(PlayModeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            PlayCallbackRegistry.getInstance().register(playCallback);
        }
    }

    public synchronized void unregister(PlayModeCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            PlayCallbackRegistry.getInstance().unregister(playCallback);
        }
    }
}

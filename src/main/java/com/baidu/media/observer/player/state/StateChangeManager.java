package com.baidu.media.observer.player.state;

import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the play state and its changes to the registered {@link StateChangeCallback}s; follows
 * the player only while any are registered.
 */
public class StateChangeManager {
    private static final StateChangeManager INSTANCE = new StateChangeManager();

    private final List<StateChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayStateChanged(int state, boolean isPlaying) {
            for (StateChangeCallback callback : callbacks) {
                callback.showPlayState(isPlaying);
            }
        }
    };

    public static StateChangeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(final StateChangeCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            PlayCallbackRegistry.getInstance().register(playCallback);
            // A new callback is told the current state, on the main thread as the changes are.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callbacks.contains(callback)) {
                        callback.showPlayState(PlayStateManager.getInstance().isPlaying());
                    }
                }
            });
        }
    }

    public synchronized void unregister(StateChangeCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            PlayCallbackRegistry.getInstance().unregister(playCallback);
        }
    }
}

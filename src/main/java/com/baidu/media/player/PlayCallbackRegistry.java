/*
 * Keeps one process-wide list of PlayCallback listeners and passes the older player's changes to
 * them. PlayStateManager calls the package-private notify methods after it updates its own state.
 * Each method posts a task through ThreadUtils.runOnUiThread, and that task copies the list and
 * calls the matching callback method on every entry with the values captured at the call.
 */
package com.baidu.media.player;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks that follow the older player. Each change is delivered on the main thread to
 * every callback registered at that moment; registering twice has no effect.
 */
public class PlayCallbackRegistry {
    private static final PlayCallbackRegistry INSTANCE = new PlayCallbackRegistry();

    /**
     * A copy-on-write list, so a register or unregister during a delivery loop does not disturb
     * the loop.
     */
    private final List<PlayCallback> callbacks = new CopyOnWriteArrayList<>();

    public static PlayCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void register(PlayCallback callback) {
        // Null is ignored, and contains compares with equals, so a callback equal to one already
        // held is not added again.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(PlayCallback callback) {
        callbacks.remove(callback);
    }

    void notifyPlayBeanChanged(final int index, final MediaBean bean) {
        // The arguments are final and captured, so the task delivers the values of this call even
        // if the state changes again before it runs.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayCallback callback : snapshot()) {
                    callback.onPlayBeanChanged(index, bean);
                }
            }
        });
    }

    void notifyPlayListChanged(final MediaPlayListType type, final MediaList list) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayCallback callback : snapshot()) {
                    callback.onPlayListChanged(type, list);
                }
            }
        });
    }

    void notifyPlayModeChanged(final PlayMode mode) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayCallback callback : snapshot()) {
                    callback.onPlayModeChanged(mode);
                }
            }
        });
    }

    void notifyPlayStateChanged(final int state, final boolean isPlaying) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayCallback callback : snapshot()) {
                    callback.onPlayStateChanged(state, isPlaying);
                }
            }
        });
    }

    /**
     * The copy is made when the posted task runs, not when notify was called, so a callback
     * unregistered in between is not called.
     */
    private List<PlayCallback> snapshot() {
        return new ArrayList<>(callbacks);
    }
}

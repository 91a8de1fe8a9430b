package com.baidu.media.observer.audio.subscribe;

import com.baidu.media.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells every registered page, on the main thread, that an album was subscribed or
 * unsubscribed, so the album lists show its new state.
 */
public class SubscribeChangeManager {
    private static final SubscribeChangeManager INSTANCE = new SubscribeChangeManager();

    private final List<OnSubscribeChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static SubscribeChangeManager getInstance() {
        return INSTANCE;
    }

    public void register(OnSubscribeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(OnSubscribeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param subscribed whether the album is now subscribed
     * @param albumId the album's id
     */
    public void notifySubscribeChanged(final boolean subscribed, final String albumId) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OnSubscribeChangeListener listener : listeners) {
                    listener.onSubscribeChanged(subscribed, albumId);
                }
            }
        });
    }
}

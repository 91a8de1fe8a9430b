/*
 * A single shared bus that passes each dispatched StateEvent to every listener added so far, by
 * calling onStateChanged on the thread that dispatches. A listener added twice is called twice.
 */
package com.baidu.car.radio.sdk.core.event;

import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StateEventBus {
    /**
     * A copy-on-write list never throws ConcurrentModificationException, so listeners can be added
     * from other threads or from inside a callback while a dispatch is running.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private static final StateEventBus instance = new StateEventBus();

    private StateEventBus(){
    }

    public static StateEventBus getInstance(){
        return instance;
    }

    public void addListener(StateListener listener){
        listeners.add(listener);
    }

    public void dispatch(StateEvent event){
        Iterables.forEach(listeners, listener -> {
                    notifyListener(event, listener);
                });
    }

    private static void notifyListener (final StateEvent event, final StateListener listener) {
        listener.onStateChanged(event);
    }
}

package com.baidu.car.radio.audio.home;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Holds the currently selected index and the previously selected one in static state.
 */
public final class SelectedIndexHolder {

    /**
     * The current selection.
     */
    private static final ObservableInt current = new ObservableInt();

    /**
     * -1 until the first setCurrent. Current itself starts at 0.
     */
    private static int previous = -1;

    public static ObservableInt getCurrent() {
        return current;
    }

    public static void setCurrent(int value) {
        // Previous is recorded before the set, so change callbacks already see it. Setting the
        // same value notifies no one but still makes previous equal current.
        previous = current.get();
        current.set(value);
    }

    /**
     * Adds a callback for changes of the current selection. If an owner is given, the callback is
     * removed again once the owner is destroyed.
     *
     * @param owner    {@link LifecycleOwner} instance to bind with, may be null.
     * @param callback callback to add; nothing happens if it is null.
     */
    public static void observeChanges(final LifecycleOwner owner,
                                      Observable.OnPropertyChangedCallback callback) {
        if (callback == null) {
            return;
        }

        current.addOnPropertyChangedCallback(callback);
        // Without an owner the callback stays on the static field until removed by hand.
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                // On ON_DESTROY this observer and the callback are both dropped.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    owner.getLifecycle().removeObserver(this);
                    current.removeOnPropertyChangedCallback(callback);
                }
            });
        }
    }

    public static int getCurrentValue() {
        return current.get();
    }

    public static int getPrevious() {
        return previous;
    }
}

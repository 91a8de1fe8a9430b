/*
 * Callback that StateEventBus calls with each dispatched StateEvent.
 */
package com.baidu.car.radio.sdk.core.event;

public interface StateListener {
    void onStateChanged(StateEvent event);
}

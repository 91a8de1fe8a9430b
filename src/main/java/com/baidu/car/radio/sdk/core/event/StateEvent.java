/*
 * Carries a StateEventType and a message through StateEventBus to each listener.
 */
package com.baidu.car.radio.sdk.core.event;

public final class StateEvent {
    public StateEventType type;
    public String message = "";

    public StateEvent (StateEventType type, String message) {
        this.type = type;
        this.message = message;
    }
}

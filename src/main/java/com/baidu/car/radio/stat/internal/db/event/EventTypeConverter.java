/*
 * Converts EventType values to and from the int code stored for them, by comparing the code
 * against each constant's getType value.
 */
package com.baidu.car.radio.stat.internal.db.event;

import com.baidu.car.radio.stat.internal.data.EventType;

public final class EventTypeConverter {

    public final int toValue(EventType eventType) {
        return eventType.getType();
    }

    public final EventType fromValue(int type) {
        if (type == EventType.NORMAL.getType()) {
            return EventType.NORMAL;
        } else if (type == EventType.INTERNAL.getType()) {
            return EventType.INTERNAL;
        } else {
            // Any code matching neither constant falls back to NORMAL instead of null or an
            // exception.
            return EventType.NORMAL;
        }
    }
}

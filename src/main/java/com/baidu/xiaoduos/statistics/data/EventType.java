/*
 * Event categories with fixed integer codes: OTHER_TYPE is -1 and the rest run from 0 to 5.
 * Callers read the code through value(), not ordinal(), so the -1 stays available.
 */
package com.baidu.xiaoduos.statistics.data;

public enum EventType {
    OTHER_TYPE(-1), VOICE_TYPE(0), TOUCH_TYPE(1), MESSAGE_TYPE(2),
    KEY_TYPE(3), DISPLAY_TYPE(4), BACKSTAGE_TYPE(5);

    private int value;

    EventType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}

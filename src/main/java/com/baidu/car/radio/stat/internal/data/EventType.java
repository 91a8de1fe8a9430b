package com.baidu.car.radio.stat.internal.data;


/**
 * 埋点事件类型枚举
 * 埋点事件类型：包括普通事件、内部事件、视频事件<br>
 * 注：不同类型的上报，其实就是不同的 action
 */
public enum EventType {
    /**
     * 普通事件 type: 2
     */
    NORMAL(2),
    /**
     * 内部事件 type: 1
     */
    INTERNAL(1),
    /**
     * 视频事件 type: 7
     */
    VIDEO(7);

    /**
     * int type
     *
     * @return value
     */
    public final int getType() {
        return type;
    }

    /**
     * Numeric code copied into QNDataWrapper's action field: 2 for NORMAL, 1 for INTERNAL, 7 for
     * VIDEO.
     */
    private final int type;

    EventType(int type) {
        this.type = type;
    }
}

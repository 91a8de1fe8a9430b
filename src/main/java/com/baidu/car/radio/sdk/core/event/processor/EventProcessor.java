package com.baidu.car.radio.sdk.core.event.processor;

import com.baidu.car.radio.sdk.core.event.data.EventData;

/**
 * 事件处理者
 */
public interface EventProcessor {

    /**
     * 各模块自行处理
     * @param data 相关数据
     */
    void process(EventData data);
}

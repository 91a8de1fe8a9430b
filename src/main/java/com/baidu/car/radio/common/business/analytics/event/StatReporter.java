package com.baidu.car.radio.common.business.analytics.event;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 统计上报接口
 * 实现该接口可以对统计事件进行上报
 */
public interface StatReporter {

    /**
     * 事件上报,单个key-value值的事件
     * @param eventName 事件名称
     * @param key 事件key
     * @param value 事件值
     */
    void report(@NonNull String eventName, @NonNull String key, @NonNull String value);

    /**
     * 事件上报,多个key-value键值对的事件
     * @param eventName 事件名称
     * @param attrs 事件属性集
     */
    void report(@NonNull String eventName, @NonNull Map<String, String> attrs);
}

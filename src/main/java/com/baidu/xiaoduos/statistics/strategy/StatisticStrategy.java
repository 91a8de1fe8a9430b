package com.baidu.xiaoduos.statistics.strategy;

import com.baidu.xiaoduos.statistics.data.EventType;

import java.util.Map;

/**
 * Description : 定义统计策略的接口.
 */

public interface StatisticStrategy {
    /**
     * 1. 初始化Location
     * 2. 初始化 AnalyticsConnection
     */
    void init();

    /**
     * duration becomes the bean's mode and isEnd its event mode. DataStatistics passes 0 for a
     * direct call and 1 for an end call.
     */
    void onEvent(String setter, EventType eventType, String jsonObject, long startTime,
                 long endTime, int duration, int isEnd);

    /**
     * headKey -> channel_id/ak/uuid/vin/device_id/user_id/imei,send it to AnalyticsService!
     * @param injectedHeadMap
     */
    void onHeadFieldChanged(Map<String, String> injectedHeadMap);

    /**
     * @return if StatisticService is Enabled
     */
    boolean isServiceAvailable();
}

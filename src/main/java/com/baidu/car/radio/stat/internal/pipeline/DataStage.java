package com.baidu.car.radio.stat.internal.pipeline;

import com.baidu.car.radio.stat.internal.data.QnEvent;

/**
 * 数据处理流程
 */
public interface DataStage {

    /**
     * 处理数据。
     *
     * @param sender 数据发送器
     * @param data 要处理的数据
     * @return true 表示数据被消费，不再向下一个流程发送，false表示将数据向下一个流程发送
     */
    boolean process(DataSender sender, QnEvent data);
}

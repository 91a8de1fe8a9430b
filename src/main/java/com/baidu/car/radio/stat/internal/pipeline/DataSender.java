package com.baidu.car.radio.stat.internal.pipeline;

import com.baidu.car.radio.stat.internal.data.QnEvent;

/**
 * 发送器。负责数据流程的流转，处理流程决定要不要将数据交给下个处理流程
 */
public interface DataSender {

    /**
     * 发送数据
     *
     * @param data 要发送的数据
     */
    void forward(QnEvent data);

    /**
     * 将缓存的数据刷出
     */
    void flush();
}

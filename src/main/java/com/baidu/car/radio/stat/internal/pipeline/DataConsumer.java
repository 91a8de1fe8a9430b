/*
 * Entry point through which a single event is handed to processing.
 */
package com.baidu.car.radio.stat.internal.pipeline;

import com.baidu.car.radio.stat.internal.data.QnEvent;

/**
 * 消费者
 */
public interface DataConsumer {

    void accept(QnEvent data);

}

/*
 * First stage of the processing chain: a realtime event goes straight to the sender and is
 * reported as consumed, so later stages skip it, while any other event returns false and passes
 * on.
 */
package com.baidu.car.radio.stat.internal.impl;

import kotlin.jvm.internal.Intrinsics;
import com.baidu.car.radio.stat.internal.pipeline.DataSender;
import com.baidu.car.radio.stat.internal.pipeline.DataStage;
import com.baidu.car.radio.stat.internal.data.QnEvent;

/**
 * 预备。如果是实时的数据，直接交给发送器
 */
public final class ReadyDataStage implements DataStage {
    @Override
    public boolean process(DataSender sender, QnEvent data) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(data, "data");

        if (data.isRealtime()) {
            sender.forward(data);
            return true;
        }
        return false;
    }
}

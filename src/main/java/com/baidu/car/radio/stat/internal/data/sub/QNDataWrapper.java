/*
 * Gson-serialized envelope for one upload, combining SDK, user and car info taken from StatContext
 * with an event's payload, its action code and a report time in seconds.
 */
package com.baidu.car.radio.stat.internal.data.sub;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.car.radio.stat.internal.data.QnEvent;
import com.baidu.car.radio.stat.internal.data.StatContext;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * 数据上报包装类
 */
public final class QNDataWrapper {
    /**
     * SDK 信息
     */
    @SerializedName(value = "sdk_info")
    private SdkInfo sdkInfo;

    /**
     * QNDataWrapper
     */
    public QNDataWrapper() {
        // ignore
    }

    /**
     * 当前用户
     */
    @SerializedName(value = "user")
    private User user;

    /**
     * 车机信息
     */
    @SerializedName(value = "car_info")
    private CarInfo carInfo;

    /**
     * 埋点内部数据
     */
    @SerializedName(value = "data")
    private JsonElement innerData;

    /**
     * 事件类型
     */
    @SerializedName(value = "action")
    private int action;

    /**
     * 上报时间（秒）
     */
    @SerializedName(value = "report_time")
    private final int reportTime = (int) (System.currentTimeMillis() / 1000);

    /**
     * QNDataWrapper
     *
     * @param qnData qnData
     */
    public QNDataWrapper(QnEvent qnData) {
        // reportTime is fixed when the wrapper is created, as whole seconds since the epoch
        // truncated to int.
        this();
        Intrinsics.checkNotNullParameter(qnData, "qnData");
        // These copy references at construction time, so later StatContext setters do not affect
        // an existing wrapper. A value that was never set is stored as null.
        this.sdkInfo = StatContext.INSTANCE.getSdkInfo();
        this.user = StatContext.INSTANCE.getUser();
        this.carInfo = StatContext.INSTANCE.getCarInfo();
        this.innerData = qnData.getElement();
        // The action is the enum's numeric type. For example, a NORMAL event yields 2 and a VIDEO
        // event yields 7.
        this.action = qnData.getEventType().getType();
    }
}

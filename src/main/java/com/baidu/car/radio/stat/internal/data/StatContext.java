/*
 * Holds the process-wide Application, car, user and SDK info in static fields. Because the fields
 * are static, every access through INSTANCE sees the same values. Setters overwrite a value, and
 * getters return null until it has been set. QNDataWrapper copies the car, user and SDK info when
 * it is constructed, so these must be set before events are wrapped.
 */
package com.baidu.car.radio.stat.internal.data;


import android.app.Application;

import com.baidu.car.radio.stat.internal.data.sub.CarInfo;
import com.baidu.car.radio.stat.internal.data.sub.SdkInfo;
import com.baidu.car.radio.stat.internal.data.sub.User;

/**
 * 相关数据注入的入口
 */
public final class StatContext {
    /**
     * The private constructor leaves this as the only instance, and the instance itself carries no
     * state.
     */
    public static final StatContext INSTANCE = new StatContext();

    private StatContext() {
    }

    private static CarInfo carInfo;
    private static User user;
    private static SdkInfo sdkInfo;
    private static Application application;

    /**
     * Application
     *
     * @return value
     */
    public final Application getApplication() {
        return application;
    }

    /**
     * Application
     *
     * @param application application
     */
    public final void setApplication(Application application) {
        StatContext.application = application;
    }

    /**
     * CarInfo
     *
     * @param carInfo carInfo
     */
    public final void setCarInfo(CarInfo carInfo) {
        StatContext.carInfo = carInfo;
    }

    /**
     * SdkInfo
     *
     * @param sdkInfo sdkInfo
     */
    public final void setSdkInfo(SdkInfo sdkInfo) {
        StatContext.sdkInfo = sdkInfo;
    }

    /**
     * User
     *
     * @param user user
     */
    public final void setUser(User user) {
        StatContext.user = user;
    }

    /**
     * CarInfo
     *
     * @return value
     */
    public final CarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * User
     *
     * @return value
     */
    public final User getUser() {
        return user;
    }

    /**
     * SdkInfo
     *
     * @return value
     */
    public final SdkInfo getSdkInfo() {
        return sdkInfo;
    }
}

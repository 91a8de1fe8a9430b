package com.baidu.car.radio.faceos.support;

public class PassportParamsHolder {
    private static volatile PassportParams instance;

    /**
     * Synchronized lazy creation, so all callers share one {@link PassportParamsImpl}.
     */
    public static synchronized PassportParams get() {
        if (instance == null) {
            instance = new PassportParamsImpl();
        }
        return instance;
    }
}

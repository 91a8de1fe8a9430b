package com.baidu.car.radio.sdk.net.location;

/**
 * 定位结果回调
 */

public interface LocationCallback {

    /**
     * 定位结果回调
     *
     * @param location 定位结果
     * @param end      是否为最终回调结果
     */
    void onResult(String location, boolean end);
}

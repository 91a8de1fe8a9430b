package com.baidu.car.radio.sdk.core.activate;

/**
 * 激活回调
 */
public interface ActivateCallback {
    /**
     * 激活回调
     *
     * @param info 激活信息
     */
    void onActivated(ActivateInfo info);
}

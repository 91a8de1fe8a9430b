package com.baidu.car.radio.sdk.net.connectivity;

/**
 * 网络连接监听
 */
public interface NetworkStateListener {
    /**
     * 网络连接成功
     */
    void onConnected();

    /**
     * 网络连接断开
     */
    void onDisconnected();
}

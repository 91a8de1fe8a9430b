/*
 * Mirrors the cloud connection state from a ConnectionState payload into
 * DcsManager.setCloudConnected.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.ConnectionState;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 处理连接状态事件
 */
public class ConnectionStateProcessor extends MessageProcessor<ConnectionState> {

    @Override
    public Class<ConnectionState> getPayloadClass() {
        return ConnectionState.class;
    }

    @Override
    public boolean process(Header header, ConnectionState state) {
        // A null payload leaves the connection flag untouched and reports false.
        if (state == null) {
            return false;
        }
        String status = state.getState();
        // Only the exact, case-sensitive string "CONNECTED" sets true; any other state, including
        // null, sets false.
        DcsManager.getInstance().setCloudConnected("CONNECTED".equals(status));
        return true;
    }
}

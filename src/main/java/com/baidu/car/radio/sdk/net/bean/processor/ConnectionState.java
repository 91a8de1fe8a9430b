/*
 * Carries one connection state string and names itself through NAME. The three constants give the
 * known values, but setState stores any string unchecked and returns this, so calls chain, as in
 * new ConnectionState().setState(CONNECTED).
 */
package com.baidu.car.radio.sdk.net.bean.processor;

/**
 * state can be: “CONNECTED”,”PENDING”,” DISCONNECTED”
 */
public final class ConnectionState {

    public static final String NAME = "ConnectionState";

    public static final String CONNECTED = "CONNECTED";

    public static final String PENDING = "PENDING";

    public static final String DISCONNECTED = "DISCONNECTED";

    private String state;

    public String getState() {
        return state;
    }

    public ConnectionState setState(String state) {
        this.state = state;
        return this;
    }

    @Override
    public String toString() {
        return "{"
                + "state='" + state + '\''
                + '}';
    }
}

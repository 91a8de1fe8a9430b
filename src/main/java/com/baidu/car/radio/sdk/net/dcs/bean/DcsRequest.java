package com.baidu.car.radio.sdk.net.dcs.bean;

/**
 * An event sent to DCS: its header and payload, serialized as {"header":..,"payload":..}.
 *
 * @param <T> payload type
 */
public final class DcsRequest<T> {
    private final Header header;

    private final T payload;

    public DcsRequest(Header header, T payload) {
        this.header = header;
        this.payload = payload;
    }

    public Header getHeader() {
        return header;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "DcsRequest{"
                + "header=" + header
                + ", payload=" + payload
                + '}';
    }
}

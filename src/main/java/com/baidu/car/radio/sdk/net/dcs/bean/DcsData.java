/*
 * Holds one DCS message as a Header plus its payload in two forms: the raw Gson JsonElement, and a
 * separately stored typed object set through setClassPayload.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import com.google.gson.JsonElement;

public final class DcsData {
    /**
     * Typed payload object; toString leaves it out, so a logged DcsData shows only the header and
     * the raw JSON payload.
     */
    private Object object;

    private Header header;

    private JsonElement payload;

    public Object getClassPayload() {
        return object;
    }

    public Header getHeader() {
        return header;
    }

    public JsonElement getPayload() {
        return payload;
    }

    public void setClassPayload(Object object) {
        this.object = object;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setPayload(JsonElement payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "DcsData{"
                + "header=" + header
                + ", payload=" + payload
                + '}';
    }
}

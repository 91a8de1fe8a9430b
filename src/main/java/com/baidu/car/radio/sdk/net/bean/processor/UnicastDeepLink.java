package com.baidu.car.radio.sdk.net.bean.processor;

/**
 * Payload of the UnicastDeepLink directive: a link into an audio album or track.
 */
public final class UnicastDeepLink {
    public static final String NAME = "UnicastDeepLink";

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UnicastDeepLink{url='" + url + "'}";
    }
}

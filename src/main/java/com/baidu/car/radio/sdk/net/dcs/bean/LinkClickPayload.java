/*
 * Holds the token, URL and name of a clicked link. Each setter returns this, so all three can be
 * chained, for example new LinkClickPayload().setToken(t).setUrl(u).setName(n).
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

/**
 * LinkClickPayload
 * 链接点击信息
 */
public final class LinkClickPayload {

    /**
     * link click token
     */
    private String token;

    /**
     * url
     */
    private String url;

    /**
     * 链接名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public LinkClickPayload setName(String name) {
        this.name = name;
        return this;
    }

    public LinkClickPayload setToken(String token) {
        this.token = token;
        return this;
    }

    public LinkClickPayload setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * All three fields print inside single quotes, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "LinkClickPayload{"
                + "token='" + token + '\''
                + ", url='" + url + '\''
                + ", name='" + name + '\''
                + '}';
    }
}

/*
 * Carries a request token together with the serviceProvider string that names which provider
 * requires a login, with plain accessors and a toString.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

/**
 * 名字里面的 Login 指的是 登录服务提供商 而不是账号登录
 */
public final class RequireLogin {

    public static final String NAME = "RequireLogin";
    /**
     * These are candidate serviceProvider values, but the class never compares against them, so
     * unlisted provider strings pass through unchanged.
     */
    public static final String PROVIDER_BAIDU = "BAIDU";
    public static final String PROVIDER_QQMUSIC = "QQ";
    public static final String PROVIDER_KUWO = "KW_MUSIC";
    public static final String PROVIDER_XIMALAYA = "VEHICLE_XIMALAYA";

    private String token;
    private String serviceProvider;

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getToken() {
        return token;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RequireLogin{"
                + "token='" + token + '\''
                + ", serviceProvider='" + serviceProvider + '\''
                + '}';
    }
}

/*
 * Reuses the base signing and overrides only addHeaders, which runs after signing, so registry
 * headers are not covered by sign.
 */
package com.baidu.car.radio.sdk.net.http;

import okhttp3.Request;

/**
 * IOV 域名的公共参数拦截器：除 AgentInterceptor 的公共参数和签名外，还把 ParamRegistry 中的
 * 参数（appid、cuid、client_id、BDUSS、needBaiduBind 等）作为请求头发送。
 */
public class AgentHeaderInterceptor extends AgentInterceptor {

    public AgentHeaderInterceptor(String agent) {
        super(agent);
    }

    @Override
    protected void addHeaders(Request.Builder builder) {
        ParamRegistry.forEachParam(builder::header);
    }
}

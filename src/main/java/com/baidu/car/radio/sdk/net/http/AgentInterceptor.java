/*
 * OkHttp interceptor that rebuilds each request before passing it on: it sets User-Agent, and when
 * common params are enabled it adds the missing common, location and key params and signs them.
 * Last, it lets subclasses add headers. commonParams computes the additions against the params
 * already present, and signUrl or signForm merges them in and signs the full map with
 * HttpSigner.sign. The sign is computed last, over existing plus added params.
 */
package com.baidu.car.radio.sdk.net.http;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.net.location.LocationSource;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器：以 agent 作为 User-Agent，在公共参数开启时（CommonParams.isEnabled）把
 * CommonParams 的参数、位置（CommonParams.getConfig）、ak、cn、timestamp 加入请求（GET 加到 url，POST 表单加到 body），并加上签名 sign。
 * 请求中已有的同名参数保持不变。
 */
public class AgentInterceptor implements Interceptor {
    private final String agent;

    public AgentInterceptor(String agent) {
        this.agent = agent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A null or empty agent leaves whatever User-Agent the request already carries.
        if (!TextUtils.isEmpty(agent)) {
            builder.header("User-Agent", agent);
        }
        if (CommonParams.isEnabled()) {
            // Only form bodies get params in the body; any other request, including a POST with a
            // JSON or multipart body, gets them in the URL query.
            if (original.body() instanceof FormBody) {
                builder.method(original.method(), signForm((FormBody) original.body()));
            } else {
                builder.url(signUrl(original.url()));
            }
        }
        addHeaders(builder);
        return chain.proceed(builder.build());
    }

    /**
     * Adds request headers; the plain interceptor adds none.
     */
    protected void addHeaders(Request.Builder builder) {
    }

    private static Map<String, String> commonParams(Map<String, String> present) {
        Map<String, String> added = new LinkedHashMap<>();
        // Common params are added first, and putIfAbsent also checks added, so on a name clash
        // they win over the location and key params.
        CommonParams.forEachParam((k, v) -> {
            if (!present.containsKey(k)) {
                added.put(k, v);
            }
        });
        LocationSource source = CommonParams.getConfig();
        LocationSource.Location location = source == null ? null : source.getLocation();
        if (location != null) {
            putIfAbsent(present, added, "longitude", String.valueOf(location.getLongitude()));
            putIfAbsent(present, added, "latitude", String.valueOf(location.getLatitude()));
            if (location.getType() != null) {
                putIfAbsent(present, added, "coord_type", location.getType().getType());
            }
        }
        putIfAbsent(present, added, "ak", HttpSigner.getAccessKey());
        putIfAbsent(present, added, "cn", HttpSigner.getChannelName());
        // Timestamp is whole seconds by integer division; for example, 5999 ms becomes 5.
        putIfAbsent(present, added, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return added;
    }

    private static void putIfAbsent(Map<String, String> present, Map<String, String> added,
            String key, String value) {
        // Empty values are skipped, so an ak or cn left unconfigured (HttpSigner keeps null as "")
        // appears neither in the request nor in the sign.
        if (!TextUtils.isEmpty(value) && !present.containsKey(key) && !added.containsKey(key)) {
            added.put(key, value);
        }
    }

    private static HttpUrl signUrl(HttpUrl url) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) {
            // queryParameter gives only the first value, so a repeated query name is signed with
            // its first value, while all its values stay in the URL.
            params.put(name, url.queryParameter(name));
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : commonParams(params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
            params.put(entry.getKey(), entry.getValue());
        }
        // setQueryParameter replaces any sign already in the URL; an old sign copied into params
        // is ignored by HttpSigner.sign.
        builder.setQueryParameter("sign", HttpSigner.sign(params));
        return builder.build();
    }

    private static FormBody signForm(FormBody form) {
        Map<String, String> params = new LinkedHashMap<>();
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < form.size(); i++) {
            // Any existing sign field is dropped, so the rebuilt form holds exactly one sign,
            // added at the end.
            if (!"sign".equals(form.name(i))) {
                builder.add(form.name(i), form.value(i));
                params.put(form.name(i), form.value(i));
            }
        }
        for (Map.Entry<String, String> entry : commonParams(params).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            params.put(entry.getKey(), entry.getValue());
        }
        builder.add("sign", HttpSigner.sign(params));
        return builder.build();
    }
}

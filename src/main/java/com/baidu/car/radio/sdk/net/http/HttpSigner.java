/*
 * Keeps the four signing settings in static volatile fields and computes the sign from them.
 * configure sets all four at once; AgentInterceptor reads ak and cn from here and calls sign after
 * merging its params.
 */
package com.baidu.car.radio.sdk.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * HTTP 请求签名参数：ak、cn 以及签名前后缀（签名密钥）。
 * <p>
 * sign = md5(签名前缀 + 按参数名排序的 "k=urlencode(v)" + 签名后缀)，不含 sign 本身。
 * </p>
 */
public final class HttpSigner {
    private static volatile String accessKey = "";
    private static volatile String channelName = "";
    private static volatile String signPrefix = "";
    private static volatile String signPostfix = "";

    private HttpSigner() {
    }

    /**
     * A null value is kept as "".
     */
    public static void configure(String ak, String cn, String prefix, String postfix) {
        accessKey = ak == null ? "" : ak;
        channelName = cn == null ? "" : cn;
        signPrefix = prefix == null ? "" : prefix;
        signPostfix = postfix == null ? "" : postfix;
    }

    public static String getAccessKey() {
        return accessKey;
    }

    public static String getChannelName() {
        return channelName;
    }

    /**
     * 签名前缀
     */
    public static String getAppKey() {
        return signPrefix;
    }

    /**
     * 签名后缀
     */
    public static String getAppSecret() {
        return signPostfix;
    }

    /**
     * Signs the given parameters with the configured prefix and postfix.
     */
    public static String sign(Map<String, String> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            // Keys are used raw and only values are URL-encoded, so the space in b="x y" becomes
            // "b=x+y".
            pairs.add(entry.getKey() + "=" + encode(entry.getValue()));
        }
        // Whole "k=v" strings are sorted, not bare keys. With params {b:"x y", a:"1"} the order is
        // "a=1","b=x+y", and the hashed text is prefix + "a=1b=x+y" + postfix.
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder(signPrefix);
        for (String pair : pairs) {
            sb.append(pair);
        }
        sb.append(signPostfix);
        // Gives the MD5 as 32 lowercase hex characters.
        return ByteString.encodeUtf8(sb.toString()).md5().hex();
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as empty, so it signs as "k=".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch is not reached in
            // practice.
            return value;
        }
    }
}

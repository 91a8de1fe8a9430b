/*
 * Holds process-wide static settings for outgoing requests: an enabled flag, a location source, an
 * app key, and a map from parameter name to a value provider. Callers register providers or fixed
 * strings by key. Later, forEachParam asks each provider for its current value and passes only
 * non-empty name/value pairs to a callback.
 */
package com.baidu.car.radio.sdk.net.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.baidu.car.radio.sdk.base.functional.BiCallback;
import com.baidu.car.radio.sdk.net.http.common.ParamValueProvider;
import com.baidu.car.radio.sdk.net.http.common.FixedParamValueProvider;
import com.baidu.car.radio.sdk.net.location.LocationSource;

/**
 * Registry of common parameters and related settings
 */
public final class CommonParams {
    private static boolean enabled;
    /**
     * ConcurrentHashMap rejects null keys and values, so each put method skips nulls instead of
     * letting the map throw.
     */
    private static final Map<String, ParamValueProvider> params = new ConcurrentHashMap<>();
    private static LocationSource config;
    private static String appKey;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        CommonParams.enabled = enabled;
    }

    public static void setConfig(LocationSource config) {
        CommonParams.config = config;
    }

    public static LocationSource getConfig() {
        return config;
    }

    public static void setAppKey(String appKey) {
        CommonParams.appKey = appKey;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void putParam(String k, ParamValueProvider v) {
        if (k != null && v != null) {
            params.put(k, v);
        }
    }

    public static void putParamValue(String k, String v) {
        if (k != null && v != null) {
            params.put(k, new FixedParamValueProvider(v));
        }
    }

    public static void putParamIfAbsent(String k, String v) {
        // An existing entry for the key, whether a provider or a fixed value, is left in place.
        if (k != null && v != null && !params.containsKey(k)) {
            params.put(k, new FixedParamValueProvider(v));
        }
    }

    public static void forEachParam(BiCallback<String, String> callback) {
        if (callback == null) {
            return;
        }
        for (Map.Entry<String, ParamValueProvider> entry : params.entrySet()) {
            String k = entry.getKey();
            ParamValueProvider p = entry.getValue();
            if (k == null || k.length() == 0 || p == null) {
                continue;
            }
            // The value is requested on each pass, so a provider can return a different value each
            // time; a null or empty value leaves the key out of this pass.
            final String v = p.getParamValue(k);
            if (v == null || v.length() == 0) {
                continue;
            }
            callback.accept(k, v);
        }
    }
}

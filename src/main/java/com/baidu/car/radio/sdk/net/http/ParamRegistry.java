/*
 * Holds a process-wide map from parameter name to value provider. Values are computed on each read
 * rather than stored, so a provider can return changing values; static values are wrapped in a
 * FixedParamValueProvider. Registering an existing key replaces its provider.
 */
package com.baidu.car.radio.sdk.net.http;

import com.baidu.car.radio.sdk.base.functional.BiCallback;
import com.baidu.car.radio.sdk.base.utils.StringUtils;
import com.baidu.car.radio.sdk.net.http.common.FixedParamValueProvider;
import com.baidu.car.radio.sdk.net.http.common.ParamValueProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP公共参数注册器。
 * <p>
 * 该组件提供了按照参数名称注册公共参数，并把参数按需提供给发起网络请求组件的能力。
 * </p>
 * <p>
 * 该组件只管理公共参数的的值，参数如何加入到HTTP的请求中，由请求本身决定。
 * </p>
 */
public final class ParamRegistry {
    private static final Map<String, ParamValueProvider> providers = new ConcurrentHashMap<>();

    /**
     * Returns an empty string for a null key or an unregistered key rather than null.
     */
    public static String getParamValue(String key) {
        if (key == null) {
            return "";
        }
        ParamValueProvider provider = providers.get(key);
        if (provider == null) {
            return "";
        }
        return StringUtils.nullToEmpty(provider.getParamValue(key));
    }

    public static void forEachParam(BiCallback<String, String> callback) {
        if (callback == null) {
            return;
        }
        // Iterating the ConcurrentHashMap tolerates registrations made at the same time. Entries
        // with an empty key or empty value are skipped, so the callback only receives pairs with
        // text in both.
        for (Map.Entry<String, ParamValueProvider> entry : ParamRegistry.providers.entrySet()) {
            String key = entry.getKey();
            ParamValueProvider provider = entry.getValue();
            if (key == null || key.length() == 0) {
                continue;
            }
            if (provider == null) {
                continue;
            }
            String value = provider.getParamValue(key);
            if (value == null || value.length() == 0) {
                continue;
            }
            callback.accept(key, value);
        }
    }

    public static void registerProvider(String key, ParamValueProvider provider) {
        // A null key or provider is ignored silently instead of reaching ConcurrentHashMap, which
        // rejects null.
        if (key != null && provider != null) {
            providers.put(key, provider);
        }
    }

    public static void registerStaticParam(String key, String value) {
        if (key != null && value != null) {
            providers.put(key, new FixedParamValueProvider(value));
        }
    }
}

/*
 * Wraps a private Android Bundle as a settings store whose keys carry their type as a prefix,
 * "boolean_" or "integer_". The public key constants are built by the private prefixing helpers.
 * Every getter and setter passes its key through the matching check, which throws
 * IllegalArgumentException for a null key or a key with the wrong prefix. putBoolean returns this,
 * so calls can be chained.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.os.Bundle;

public final class BundleSettings {

    public static final String PREFER_LIB_FLAC_KEY = booleanKey("prefer_lib_flac");

    public static final String LOG_LEVEL_KEY = integerKey("log_level");

    public static final String MAX_BUFFER_MS_KEY = integerKey("max_buffer_ms");

    private final Bundle settings;


    private static String booleanKey(String subKey) {
        return "boolean_" + subKey;
    }

    /**
     * Example: checkBooleanKey(LOG_LEVEL_KEY) throws, because that key is "integer_log_level". A
     * raw name such as "log_level" is rejected by both checks.
     */
    private static String checkBooleanKey(String key) {
        if (key == null || !key.startsWith("boolean_")) {
            throw new IllegalArgumentException("key must be start with \"boolean_\"");
        }
        return key;
    }

    private static String integerKey(String subKey) {
        return "integer_" + subKey;
    }

    private static String checkIntegerKey(String key) {
        if (key == null || !key.startsWith("integer_")) {
            throw new IllegalArgumentException("key must be start with \"integer_\"");
        }
        return key;
    }

    public BundleSettings() {
        settings = new Bundle();
    }

    public int getInt(String key, int defaultValue) {
        key = checkIntegerKey(key);
        return settings.getInt(key, defaultValue);
    }

    public BundleSettings putBoolean(String key, boolean val) {
        key = checkBooleanKey(key);
        settings.putBoolean(key, val);
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        key = checkBooleanKey(key);
        return settings.getBoolean(key, defaultValue);
    }
}

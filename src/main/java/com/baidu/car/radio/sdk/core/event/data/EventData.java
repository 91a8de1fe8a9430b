/*
 * Carries an event type and an optional parameter map, filled through Builder and read by the
 * event processors through typed getters that fall back to a default.
 */
package com.baidu.car.radio.sdk.core.event.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件的参数
 */
public final class EventData {
    private final String type;
    private final Map<String, Object> params;

    EventData(String type, Map<String, Object> params) {
        this.type = type;
        this.params = params;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns def when params is null, the key is missing, or the value is not an Integer, so a
     * value stored through put(String, long), such as 5L, gives def here.
     */
    public int getInt(String key, int def) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Integer) {
            return (int) value;
        }
        return def;
    }

    public long getLong(String key, long def) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Long) {
            return (long) value;
        }
        return def;
    }

    public String getType() {
        return type;
    }

    /**
     * Null when params or the key is absent; an int or long value stored under the key throws
     * ClassCastException.
     */
    public String getString(String key) {
        return params == null ? null : (String) params.get(key);
    }


    @Override
    public String toString() {
        return "Data{" +
                "type='" + type + '\'' +
                ", params=" + params +
                '}';
    }

    public static class Builder {
        private String type;
        private Map<String, Object> params;

        /**
         * The map is created on the first put, so a Builder given only a type builds EventData
         * with null params.
         */
        private Map<String, Object> getOrCreateParams() {
            if (params == null) {
                params = new HashMap<>(1);
            }
            return params;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder put(String key, int value) {
            getOrCreateParams().put(key, value);
            return this;
        }

        public Builder put(String key, long value) {
            getOrCreateParams().put(key, value);
            return this;
        }

        public Builder put(String key, String value) {
            getOrCreateParams().put(key, value);
            return this;
        }

        /**
         * Hands over the builder's own map without a copy, so puts made after build also show in
         * EventData already built.
         */
        public EventData build() {
            return new EventData(type, params);
        }
    }

}

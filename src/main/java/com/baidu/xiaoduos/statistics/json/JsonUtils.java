/*
 * Static JSON helpers that give each thread its own serializer, held in SerializerHolder's
 * ThreadLocal. Every failure becomes a logged exception plus a fallback value: null when parsing,
 * an empty string when serializing.
 */
package com.baidu.xiaoduos.statistics.json;

import android.text.TextUtils;
import com.baidu.xiaoduos.statistics.util.LogUtils;

public class JsonUtils {

    /**
     * A thread's first call finds nothing stored and installs a new GsonSerializer, which later
     * calls on that thread reuse.
     */
    private static <T> JsonSerializer getSerializer() {
        JsonSerializer s = SerializerHolder.get();
        if (s == null) {
            s = new GsonSerializer();
            SerializerHolder.set(s);
        }
        return s;
    }

    public static <T> T fromJson(String json, Class<? extends T> clazz) {
        // Null or empty input returns null without creating a serializer, and a parse exception
        // also returns null.
        if (!TextUtils.isEmpty(json)) {
            JsonSerializer serializer = getSerializer();
            try {
                return (T) serializer.fromJson(json, clazz);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        return null;
    }

    public static <T> String toJson(T obj) {
        // A null object returns "" without touching the serializer.
        if (obj != null) {
            JsonSerializer serializer = getSerializer();
            try {
                return serializer.toJson(obj);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        return "";
    }

    /**
     * Counts text as parsable when Gson yields a non-null Object; empty input and parse errors
     * give false.
     */
    public static boolean isParsable(final String json) {
        return fromJson(json, Object.class) != null;
    }
}

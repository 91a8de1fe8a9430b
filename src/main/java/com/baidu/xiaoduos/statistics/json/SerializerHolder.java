package com.baidu.xiaoduos.statistics.json;

/**
 * Holds the json serializer of the current thread
 */
public class SerializerHolder {
    /**
     * Each thread has its own slot, and get returns null until set has run on that thread.
     */
    private static ThreadLocal<JsonSerializer> serializer = new ThreadLocal<JsonSerializer>();

    public static JsonSerializer get() {
        return serializer.get();
    }

    static void set(JsonSerializer s) {
        serializer.set(s);
    }
}

/*
 * Two-way JSON conversion contract that JsonUtils reaches through the per-thread instance
 * SerializerHolder keeps.
 */
package com.baidu.xiaoduos.statistics.json;

public interface JsonSerializer<T> {
    T fromJson(String json, Class<? extends T> clazz);
    String toJson(T obj);
}

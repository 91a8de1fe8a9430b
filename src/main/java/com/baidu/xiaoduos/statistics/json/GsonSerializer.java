/*
 * Gson-backed serializer: each instance holds one default-configured Gson and hands both
 * directions to it. Gson's exceptions pass through unchanged, and JsonUtils catches them.
 */
package com.baidu.xiaoduos.statistics.json;

import com.google.gson.Gson;

public class GsonSerializer<T> implements JsonSerializer<T> {

    private Gson gson = new Gson();

    @Override
    public T fromJson(String json, Class<? extends T> clazz) {
        return gson.fromJson(json, clazz);
    }

    @Override
    public String toJson(T obj) {
        return gson.toJson(obj);
    }

}

/*
 * Standalone page template, so it does not inherit the base template's fields. The template number
 * is fixed at 4 and is written under "template", beside the "acitvity" and "title" keys. toString
 * delegates to JsonUtils, so it returns an empty string when serialization fails.
 */
package com.baidu.xiaoduos.statistics.data;

import com.baidu.xiaoduos.statistics.json.JsonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 页面打点模板
 *
 */
public class AttachTemplate4 {
    @SerializedName("template")
    private final int template = 4;
    @SerializedName("acitvity")
    private String acitvity;
    @SerializedName("title")
    private String title;

    private AttachTemplate4() {
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}

/*
 * Attach template for text points: adds a "text" string array to the base template's JSON fields,
 * and its private constructor leaves creation to reflection such as Gson.
 */
package com.baidu.xiaoduos.statistics.data;

import com.google.gson.annotations.SerializedName;

/**
 * 文字打点模板
 *
 */
public class AttachTemplate1 extends BaseAttachTemplate {
    @SerializedName("text")
    private String[] texts;

    private AttachTemplate1() {
    }
}

/*
 * Standalone template that does not extend the base template. The template number is fixed at 5,
 * beside "acitvity" and "fragment". It keeps Object's toString, so unlike template 4 it prints no
 * JSON.
 */
package com.baidu.xiaoduos.statistics.data;

import com.google.gson.annotations.SerializedName;

public class AttachTemplate5 {
    @SerializedName("template")
    private final int template = 5;
    @SerializedName("acitvity")
    private String acitvity;
    @SerializedName("fragment")
    private String fragment;

    public AttachTemplate5() {
    }
}

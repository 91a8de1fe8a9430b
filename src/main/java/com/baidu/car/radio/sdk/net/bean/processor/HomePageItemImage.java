/*
 * Read-only Gson model of an item cover: each field is filled from the JSON key named in its
 * SerializedName. With no setters, values come only from deserialization, and a key missing from
 * the JSON leaves its getter returning null.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import com.google.gson.annotations.SerializedName;

/**
 * Cover of a home page item: "image": {"src", "src_150", "src_300", "src_500"}.
 */
public final class HomePageItemImage {
    @SerializedName("src")
    private String src;
    @SerializedName("src_150")
    private String src150;
    @SerializedName("src_300")
    private String src300;
    @SerializedName("src_500")
    private String src500;

    /**
     * This plain-size URL is the one the album and audio cards return from getImageUrl; the sized
     * variants are not used there.
     */
    public String getSrc() {
        return src;
    }

    public String getSrc150() {
        return src150;
    }

    public String getSrc300() {
        return src300;
    }

    public String getSrc500() {
        return src500;
    }

    @Override
    public String toString() {
        return "HomePageItemImage{" +
                "src='" + src + '\'' +
                ", src150='" + src150 + '\'' +
                ", src300='" + src300 + '\'' +
                ", src500='" + src500 + '\'' +
                '}';
    }
}

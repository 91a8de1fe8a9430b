/*
 * Models a Cambrian object from search responses as nullable strings, so any key absent from the
 * JSON leaves its property null instead of failing the parse.
 */
package com.baidu.car.radio.sdk.video.internal.bean.search

import com.google.gson.annotations.SerializedName

data class Cambrian(
    @SerializedName("appid")
    val appid: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("des")
    val des: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("platform")
    val platform: String?,
    @SerializedName("v_type")
    val v_type: String?
)

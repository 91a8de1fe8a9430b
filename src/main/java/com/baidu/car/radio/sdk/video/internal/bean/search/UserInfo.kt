/*
 * Describes a user in search results, with every field, isfollow included, read as a nullable
 * string, so any type conversion or null check falls to the code reading it.
 */
package com.baidu.car.radio.sdk.video.internal.bean.search

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("nickname")
    val nickName: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("uk")
    val uk: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("third_id")
    val third_id: String?,
    @SerializedName("homepage")
    val homepage: String?,
    @SerializedName("isfollow")
    val isFollow: String?
)

/*
 * Carries the nickname and avatar of the user attached to a recommended video.
 */
package com.baidu.car.radio.sdk.video.internal.bean.recommend

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("nickname")
    val nickName: String,
    @SerializedName("avatar")
    val avatar: String
)

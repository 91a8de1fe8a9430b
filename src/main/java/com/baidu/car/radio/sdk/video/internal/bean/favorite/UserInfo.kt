package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.google.gson.annotations.SerializedName

/**
 * 用户个人信息
 * @property nickName String
 * @property avatar String
 * @constructor
 */
data class UserInfo(
    @SerializedName("nickname")
    val nickName: String,
    @SerializedName("avatar")
    val avatar: String
)

/*
 * Gson-mapped user profile holding a head image URL, a nickname and a nested Vip record.
 */
package com.baidu.car.radio.sdk.net.http.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept through code shrinking so Gson reflection still finds these fields, and an absent key keeps
 * its empty-string or Vip() default.
 */
@Keep
data class KuwoMusicUserInfo(
    @SerializedName("headimgurl")
    var headImgUrl: String = "",
    @SerializedName("nickname")
    var nickname: String = "",
    @SerializedName("vip")
    var vip: Vip = Vip()
)

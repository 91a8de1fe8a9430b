/*
 * Gson-mapped VIP record with an integer tag and two Long time values.
 */
package com.baidu.car.radio.sdk.net.http.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from their JSON keys; for example, mExpireTime reads vip_end_time, and an
 * absent key stays zero.
 */
@Keep
data class Vip(
    @SerializedName("tag")
    var mTag: Int = 0,
    @SerializedName("update_time")
    var mUpdateTime: Long = 0,
    @SerializedName("vip_end_time")
    var mExpireTime: Long = 0


)

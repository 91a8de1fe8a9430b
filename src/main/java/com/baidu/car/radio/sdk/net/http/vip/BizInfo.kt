/*
 * Gson-mapped bundle of appKey, dealId, rsaSign, totalAmount and tpOrderId, nested inside
 * PayParams as its bizInfo field.
 */
package com.baidu.car.radio.sdk.net.http.vip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * totalAmount is an Int that defaults to 0, like the empty-string defaults elsewhere, so a missing
 * key looks the same as a sent zero or empty value.
 */
@Keep
data class BizInfo(
    @SerializedName("appKey")
    var appKey: String = "",
    @SerializedName("dealId")
    var dealId: String = "",
    @SerializedName("rsaSign")
    var rsaSign: String = "",
    @SerializedName("totalAmount")
    var totalAmount: Int = 0,
    @SerializedName("tpOrderId")
    var tpOrderId: String = ""
)

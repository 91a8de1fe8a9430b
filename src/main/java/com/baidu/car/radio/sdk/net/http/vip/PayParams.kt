/*
 * Gson-mapped payment parameter set whose JSON keys match the property names, with a nested
 * BizInfo object.
 */
package com.baidu.car.radio.sdk.net.http.vip

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * appKey, dealId, rsaSign, totalAmount and tpOrderId appear both here and inside bizInfo, and
 * nothing here ties the two copies together, so each must be set on its own. isRenew is an Int, so
 * it maps to a JSON number, and a missing key reads as 0.
 */
@Keep
data class PayParams(
    @SerializedName("appKey")
    var appKey: String = "",
    @SerializedName("bizInfo")
    var bizInfo: BizInfo = BizInfo(),
    @SerializedName("dealId")
    var dealId: String = "",
    @SerializedName("dealTitle")
    var dealTitle: String = "",
    @SerializedName("rsaSign")
    var rsaSign: String = "",
    @SerializedName("signFieldsRange")
    var signFieldsRange: Int = 0,
    @SerializedName("totalAmount")
    var totalAmount: Int = 0,
    @SerializedName("tpOrderId")
    var tpOrderId: String = "",
    @SerializedName("productType")
    var productType: String = "",
    @SerializedName("isRenew")
    var isRenew: Int = 0
)

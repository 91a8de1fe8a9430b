/*
 * Holds a Gson-mapped order response: status code, message, a pay-notify flag and payment
 * parameters defaulting to an empty PayParams.
 */
package com.baidu.car.radio.sdk.net.http.vip

import com.google.gson.annotations.SerializedName

data class PremiumOrderData(
    @SerializedName("payNotify") var payNotify: Boolean = false,
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("payParams") var payParams: PayParams = PayParams()
)

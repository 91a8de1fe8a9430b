/*
 * Gson-mapped pair of auth_code and qr_code strings read from JSON.
 */
package com.baidu.car.radio.sdk.net.http.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and missing keys stay
 * empty strings.
 */
@Keep
data class KuwoQRCode(
    @SerializedName("auth_code")
    var authCode: String = "",
    @SerializedName("qr_code")
    var qrCode: String = ""
)

/*
 * Gson-mapped holder of four mutable string fields, serialized under snake_case keys and
 * defaulting to empty strings.
 */
package com.baidu.car.radio.stat.internal.data.sub

import com.google.gson.annotations.SerializedName

data class SdkInfo(
    @SerializedName("dpi")
    var dpi: String = "",
    @SerializedName("real_hw")
    var realHw: String = "",
    @SerializedName("resolution_hw")
    var resolutionHw: String = "",
    @SerializedName("sdk_version")
    var sdkVersion: String = ""
)

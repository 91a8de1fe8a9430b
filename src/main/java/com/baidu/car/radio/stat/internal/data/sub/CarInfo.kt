/*
 * Gson-mapped holder of mutable strings, each serialized under its SerializedName key; every field
 * defaults to empty, so CarInfo() builds without arguments.
 */
package com.baidu.car.radio.stat.internal.data.sub

import com.google.gson.annotations.SerializedName

data class CarInfo(
    @SerializedName("ak")
    var ak: String = "",
    @SerializedName("ap_info")
    var apInfo: String = "",
    @SerializedName("cn")
    var cn: String = "",
    @SerializedName("net_provider")
    var netProvider: String = "",
    @SerializedName("user_timezone")
    var userTimezone: String = "",
    @SerializedName("app_version")
    var appVersion: String = "",
    @SerializedName("channel_id")
    var channelId: String = ""
)

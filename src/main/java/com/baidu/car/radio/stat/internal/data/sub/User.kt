/*
 * Gson-mapped pair of strings serialized as bdussid and uuid, both defaulting empty.
 */
package com.baidu.car.radio.stat.internal.data.sub

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("bdussid")
    var bdussid: String = "",
    @SerializedName("uuid")
    var uuid: String = ""
)

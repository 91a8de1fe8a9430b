package com.baidu.car.radio.sdk.video.internal.bean

import com.google.gson.annotations.SerializedName

/**
 * Http请求返回结果
 * @property errNo Long
 * @property errMsg String
 * @property data T?
 * @property logid Long
 * @property timestamp Long
 * @constructor
 */
data class HttpResult<T>(@SerializedName("errno")
                         val errNo: Long,
                         @SerializedName("err_msg")
                         val errMsg: String,
                         @SerializedName("data")
                         val data: T,
                         @SerializedName("logid")
                         val logid: Long,
                         @SerializedName("timestamp")
                         val timestamp: Long) {
    /**
     * Only an errno of 0 counts as success. Any other value, negative included, is a failure, so
     * check this before reading data.
     */
    fun isSuccess() = errNo == 0L
}

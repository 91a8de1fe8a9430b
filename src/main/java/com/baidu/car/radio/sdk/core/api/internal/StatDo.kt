/*
 * Holds one entry of a record's "op" array: the operation code, the playback position in seconds,
 * and the elapsed-realtime timestamp in seconds.
 */
package com.baidu.car.radio.sdk.core.api.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatDo(@SerializedName(FIELD_OPERATE) var operate: Int = 0,
                  @SerializedName(FIELD_POS) var pos: Int = 0,
                  @SerializedName(FIELD_TIME) var time: Int = 0) {
    /**
     * The operate field holds the integer codes below rather than the enum, so the JSON carries
     * plain numbers.
     */
    enum class OperateType(val operate: Int) {
        PLAY(1), PAUSE(2), DRAG(3), FINISH(4)
    }

    companion object {
        private const val FIELD_OPERATE = "operate"
        private const val FIELD_POS = "pos"
        private const val FIELD_TIME = "time"
    }
}

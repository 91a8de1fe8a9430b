/*
 * Holds the per-item playback statistics that StatReporter serializes with Gson as the "base"
 * object of a record. Each property maps to a fixed JSON key through the private constants in the
 * companion, and the nested PlayMode enum supplies the integer code written to play_mode.
 */
package com.baidu.car.radio.sdk.core.api.internal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatBase(
    /** 唯一ID */
    @SerializedName(value = FIELD_ID) var id: String = "",
    /** 模块 */
    @SerializedName(value = FIELD_MODULE) var module: String = "",
    @SerializedName(value = FIELD_PLAY_MODE) var playMode: Int = 0,
    /** 来源信息*/
    @SerializedName(value = FIELD_PREV_INFO) var prevInfo: String = "",
    /** 音源 */
    @SerializedName(value = FIELD_SOURCE) var sourceName: String = "",
    /** 内容的专辑id*/
    @SerializedName(value = FIELD_ALBUM_ID) var albumId: String = "",
    @SerializedName(value = FIELD_MAPPING_KEY) var mappingKey: String = "",
    @SerializedName(value = FIELD_TOTAL_PLAYTIME) var totalPlayTime: Int = 0,
    @SerializedName(value = FIELD_AUDITION) var audition: Int = 0,
    /**业务扩展信息*/
    @SerializedName(value = FIELD_SCENES_ID) var feed: String = ""
) : Cloneable {

    /**
     * Builds a new instance from all ten current property values, which are Strings or Ints, so
     * later changes to the copy's fields do not touch the original.
     */
    public override fun clone(): StatBase =
        StatBase(id, module, playMode, prevInfo, sourceName, albumId, mappingKey, totalPlayTime,
            audition, feed)

    /**
     * These are the integer codes stored in playMode. StatReporter maps the player's modes onto
     * them, so both random variants become RANDOM(4) and any unmatched mode becomes SEQUENCE(2).
     */
    enum class PlayMode(val playMode:Int) {
        SINGLE_LOOP(1), SEQUENCE(2), LIST_LOOP(3), RANDOM(4)
    }

    companion object {
        private const val FIELD_ID = "id"
        private const val FIELD_PLAY_MODE = "play_mode"
        private const val FIELD_SOURCE = "audio_source"
        private const val FIELD_MAPPING_KEY = "map_key"
        private const val FIELD_ALBUM_ID = "albums_id"
        private const val FIELD_PREV_INFO = "prev_info"
        private const val FIELD_MODULE = "module"
        private const val FIELD_TOTAL_PLAYTIME = "total_play_time"
        private const val FIELD_SCENES_ID = "feed"
        private const val FIELD_AUDITION = "audition"
    }
}

/*
 * Holds one video search result as Gson fills it from JSON, mapping the snake_case keys onto
 * nullable fields. It adds two helpers that turn the raw favorite flag and the play-count string
 * into values callers can use directly.
 */
package com.baidu.car.radio.sdk.video.internal.bean.search

import com.google.gson.annotations.SerializedName

data class Video(

    @SerializedName("vid") val vid: String?, // vid

    @SerializedName("playCount") val playCount: String?, // 总播放次数

    @SerializedName("poster") val poster: String?, // 横屏封面

    @SerializedName("vertical_poster") val verticalPoster: String?, // 竖屏封面

    @SerializedName("duration") val duration: Long?,   // 时长

    @SerializedName("video_url") val videoUrl: String?, // 视频的播放地址

    @SerializedName("video_author") val videoAuthor: String?, // 作者

    @SerializedName("source") val source: String?, // 来源

    @SerializedName("source_type") val sourceType: Long?, // 来源类型

    @SerializedName("pubtime") val publishTime: String?, // 发布时间

    @SerializedName("title") val title: String?, // 播放标题

    @SerializedName("video_width") val videoWidth: String?, // 播放视频宽度

    @SerializedName("video_height") val videoHeight: String?, // 播放视频高度

    @SerializedName("video_size") val videoSize: String?, // 播放视频File Size

    @SerializedName("user_info") val userInfo: UserInfo?,

    @SerializedName("cambrian") val cambrian: Cambrian?,

    @SerializedName("is_favorite") val favorite: Long? // 是否被收藏 0 true

) {
    /**
     * Only a stored value of exactly 0 counts as favorited, so null, 1 or any other number yields
     * false.
     */
    fun isFavorite(): Boolean {
        return favorite != null && favorite == 0L
    }

    /**
     * Parses the play-count string: "1200" gives 1200 and null gives 0, while a non-numeric string
     * makes toLong throw NumberFormatException.
     */
    fun playedCount(): Long {
        return playCount?.toLong() ?: 0
    }
}

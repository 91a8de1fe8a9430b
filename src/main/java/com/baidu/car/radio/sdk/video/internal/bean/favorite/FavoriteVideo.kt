package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.baidu.car.radio.sdk.video.internal.bean.recommend.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 收藏夹视频
 * @property vid String
 * @property title String
 * @property coverUrl String
 * @property playUrl String
 * @property duration Long
 * @property sourceName String
 * @property publishTime Long
 * @property praiseCount Long
 * @property isFavorite Long
 * @property userInfo UserInfo?
 * @property videoType Long
 * @constructor
 */
data class FavoriteVideo(
    @SerializedName("vid")
    val vid: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("poster")
    val coverUrl: String,
    @SerializedName("play_url")
    val playUrl: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("source_name")
    val sourceName: String,
    @SerializedName("publish_time")
    val publishTime: Long,
    @SerializedName("play_count")
    val playCount: Long,
    @SerializedName("praise_count")
    val praiseCount: Long,
    @SerializedName("is_favorite")
    val isFavorite: Long,
    @SerializedName("user_info")
    val userInfo: UserInfo?,
    @SerializedName("video_type")
    val videoType: Long
)

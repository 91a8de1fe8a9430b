/*
 * Holds one recommended video parsed from JSON, with each SerializedName annotation binding a
 * property to its JSON key, so a Kotlin name can differ from the key, as coverUrl does for poster.
 */
package com.baidu.car.radio.sdk.video.internal.bean.recommend

import com.google.gson.annotations.SerializedName

/**
 * userInfo is the only property declared nullable, so it alone is typed to accept a missing or
 * null user_info key.
 */
data class RecommendVideo(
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

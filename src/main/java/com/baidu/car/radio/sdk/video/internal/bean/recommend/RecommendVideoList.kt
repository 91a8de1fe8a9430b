/*
 * Wraps the video_list array of a recommendation response, and defaults to an empty array when it
 * is constructed without an argument.
 */
package com.baidu.car.radio.sdk.video.internal.bean.recommend

import com.google.gson.annotations.SerializedName

data class RecommendVideoList(
    @SerializedName("video_list")
    val videoList: Array<RecommendVideo> = emptyArray()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecommendVideoList

        if (!videoList.contentEquals(other.videoList)) return false

        return true
    }

    /**
     * Hashes by array contents to match equals, so two lists holding equal videos always produce
     * the same hash.
     */
    override fun hashCode(): Int {
        return videoList.contentHashCode()
    }
}

/*
 * Holds one page of favorite videos plus the total page count; equals checks both fields, the
 * array element by element, and hashCode combines both so equal objects hash alike.
 */
package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.google.gson.annotations.SerializedName

/**
 * 收藏夹视频列表
 * @property videoList Array<FavoriteVideoWrapper>
 * @property totalPage Long
 * @constructor
 */
data class FavoriteVideoList(
    @SerializedName("total_page")
    val totalPage: Long,
    @SerializedName("video_list")
    val videoList: Array<FavoriteVideoWrapper> = emptyArray()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FavoriteVideoList

        if (totalPage != other.totalPage) return false
        if (!videoList.contentEquals(other.videoList)) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes with the multiplier 31: totalPage 2 (hash 2) and an array hash of 5 give 31*2+5 =
        // 67.
        var result = totalPage.hashCode()
        result = 31 * result + videoList.contentHashCode()
        return result
    }
}

/*
 * Holds one page of search results: key, page and listNum as nullable strings, plus the video_list
 * items as Video objects.
 */
package com.baidu.car.radio.sdk.video.internal.bean.search

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("key")
    val key: String?,
    @SerializedName("page")
    val page: String?,
    @SerializedName("listNum")
    val listNum: String?,
    @SerializedName("video_list")
    val videoList: List<Video> = emptyList()
)

package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.google.gson.annotations.SerializedName

/**
 * 收藏夹视频包裹类
 * @property type Long
 * @property video FavoriteVideo
 * @constructor
 */
data class FavoriteVideoWrapper(
    @SerializedName("type")
    val type: Long,
    @SerializedName(value = "gr_detail", alternate = arrayOf("quanmin_detail", "haokan_detail"))
    val video: FavoriteVideo
)

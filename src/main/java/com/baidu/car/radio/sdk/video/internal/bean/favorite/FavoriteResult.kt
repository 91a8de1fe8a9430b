package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.google.gson.annotations.SerializedName

/**
 * 收藏结果模型
 * @property type Long
 * @property vid String
 * @property is_favorite Long
 * @constructor
 */
data class FavoriteResult(
    @SerializedName("type")
    val type: Long,
    @SerializedName("vid")
    val vid: String,
    @SerializedName("is_favorite")
    val is_favorite: Long
)

/*
 * Holds the favorite_list array from a response; equals and hashCode are overridden so two
 * instances whose arrays hold equal elements in the same order count as equal.
 */
package com.baidu.car.radio.sdk.video.internal.bean.favorite

import com.google.gson.annotations.SerializedName

/**
 * 收藏结果模型列表
 * @property favoriteList Array<FavoriteResult>
 * @constructor
 */
data class FavoriteResultList(
    @SerializedName("favorite_list")
    val favoriteList: Array<FavoriteResult> = emptyArray()
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass never equals one of this
        // class.
        if (javaClass != other?.javaClass) return false

        other as FavoriteResultList

        if (!favoriteList.contentEquals(other.favoriteList)) return false

        return true
    }

    override fun hashCode(): Int {
        return favoriteList.contentHashCode()
    }
}

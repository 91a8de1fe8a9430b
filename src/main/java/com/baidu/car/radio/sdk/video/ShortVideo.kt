/*
 * Holds one short video's metadata, play URL and counters as a mutable data class; type defaults
 * to 3 rather than 0.
 */
package com.baidu.car.radio.sdk.video

data class ShortVideo(
    var vid: String? = null,
    var title: String? = null,
    var coverUrl: String? = null,
    var playUrl: String? = null,
    var duration: Long = 0,
    var sourceName: String? = null,
    var publishTime: Long = 0,
    var playCount: Long = 0,
    var praiseCount: Long = 0,
    var isFavorite: Boolean = false,
    var userAvatar: String? = null,
    var type: Long = 3,
)

package com.baidu.car.radio.video.util

import com.baidu.car.radio.sdk.video.ShortVideo
import com.baidu.car.radio.video.cache.ShortVideoCache

/**
 * Remembers the videos whose favourite was removed on the favourites page, so feed items that
 * still carry the old favourite flag show as not favourite. Adding the favourite again drops the
 * video from the record.
 */
class VideoFavoriteManager {
    companion object {
        /**
         * Starts a new favourites session: the page reloads the list from the server, so the
         * earlier record is dropped.
         */
        fun load() {
            ShortVideoCache.instance.clear()
        }

        fun onFavoriteAdded(video: ShortVideo) {
            ShortVideoCache.instance.remove(video)
        }

        fun onFavoriteRemoved(video: ShortVideo) {
            ShortVideoCache.instance.add(video)
        }

        fun isFavoriteRemoved(video: ShortVideo): Boolean = ShortVideoCache.instance.contains(video)
    }
}

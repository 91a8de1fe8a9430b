package com.baidu.car.radio.sdk.core.media.mediaurl;

import androidx.room.v;

/**
 * Room database holding the cached media url entries.
 */
abstract class MediaUrlDatabase extends v {
    // DAO declaration
    abstract MediaUrlDao getMediaUrlDao();
}

package com.baidu.car.radio.sdk.core.media.mediaurl;

import androidx.room.RoomDatabase;

/**
 * Room database holding the cached media url entries.
 */
abstract class MediaUrlDatabase extends RoomDatabase {
    // DAO declaration
    abstract MediaUrlDao getMediaUrlDao();
}

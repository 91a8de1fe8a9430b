package com.baidu.car.radio.sdk.core.favorite.audio;

import androidx.room.RoomDatabase;

/**
 * 有声收藏数据库
 */
public abstract class AudioSubscriptionDatabase extends RoomDatabase {
    /**
     * @return 返回有声Dao
     */
    public abstract AudioSubscriptionDao audioSubscriptionDao();
}

package com.baidu.car.radio.sdk.core.favorite;

import androidx.room.RoomDatabase;

/**
 * 收藏数据库
 *
 */
public abstract class FavoriteDatabase extends RoomDatabase {
    /**
     * get dao to use
     *
     * @return favorite dao
     */
    public abstract FavoriteDao favoriteDao();
}

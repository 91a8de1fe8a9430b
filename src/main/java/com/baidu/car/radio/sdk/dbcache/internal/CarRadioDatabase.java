package com.baidu.car.radio.sdk.dbcache.internal;

import androidx.room.RoomDatabase;

/**
 * 用户缓存数据库.
 */
abstract public class CarRadioDatabase extends RoomDatabase {

    /**
     * 用户缓存dao
     *
     * @return Dao
     */
    abstract public DcsDao getDcsDao();
}

/*
 * Declares the Room database that hands out the single play-history DAO.
 */
package com.baidu.car.radio.sdk.core.history.audio.db;

import androidx.room.RoomDatabase;

public abstract class AudioHistoryDatabase extends RoomDatabase {
    public abstract AudioHistoryDao getHistoryDao();
}

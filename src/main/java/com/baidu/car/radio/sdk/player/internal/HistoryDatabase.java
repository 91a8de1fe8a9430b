/*
 * Room database that exposes the play history DAO; HistoryDatabase_Impl supplies the concrete one.
 */
package com.baidu.car.radio.sdk.player.internal;

import androidx.room.RoomDatabase;

public abstract class HistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}

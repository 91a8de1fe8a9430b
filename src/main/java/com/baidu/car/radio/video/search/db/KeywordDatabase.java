/*
 * Declares the Room database, stored in short_video.db, that holds the keyword history.
 */
package com.baidu.car.radio.video.search.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class KeywordDatabase extends RoomDatabase {
    /**
     * Builds a new instance on each call. A missing migration drops and recreates the tables.
     */
    public static KeywordDatabase getInstance(Context context) {
        return (KeywordDatabase) Room.databaseBuilder(context, KeywordDatabase.class, "short_video.db").fallbackToDestructiveMigration().build();
    }

    public abstract KeywordDao keywordDao();
}

/*
 * Opens LYRIC.db at schema version 1 and creates the ITEM_LYRIC table with source_id as its
 * primary key; an upgrade drops and recreates the table, which discards every cached lyric.
 */
package com.baidu.car.radio.sdk.net.http.music;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LyricDbHelper extends SQLiteOpenHelper {
    public LyricDbHelper(Context context) {
        super(context, "LYRIC.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists ITEM_LYRIC(source_id text primary key, source_name text, lyric_content text, request_time intger)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ITEM_LYRIC");
        onCreate(db);
    }
}

package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.exoplayer2.database.DatabaseProvider;

/**
 * SQLite file that holds ExoPlayer's download index and cache tables. ExoPlayer creates and
 * versions its own tables on first use, so the helper itself creates none.
 */
abstract class AppSqliteHelper extends SQLiteOpenHelper implements DatabaseProvider {

    AppSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ExoPlayer's VersionTable and the index tables are created lazily by their owners.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists; the ExoPlayer tables carry their own versions.
    }
}

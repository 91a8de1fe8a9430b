/*
 * Two-level cache of song lyrics keyed by source id: an in-memory LruCache of 50 entries in front
 * of the ITEM_LYRIC table in the LYRIC.db SQLite database. init must run first; until it has,
 * getLyric, saveLyric and clear log an error and do nothing else. Reads fill the memory level from
 * unexpired rows, and saves write to both levels and delete a row once the table holds 1000.
 */
package com.baidu.car.radio.sdk.net.http.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.bean.music.LyricContent;

public class LyricCache {
    private static final String TAG = LyricCache.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LyricCache instance;
    private String dbPath;
    private SQLiteDatabase database;
    private LyricDbHelper dbHelper;
    private LruCache<String, LyricContent> lruCache;

    private LyricCache() {
    }

    public static LyricCache getInstance() {
        if (instance == null) {
            synchronized (LyricCache.class) {
                if (instance == null) {
                    instance = new LyricCache();
                }
            }
        }
        return instance;
    }

    public synchronized LyricContent getLyric(String sourceId) {
        LyricContent lyricContent = null;
        synchronized (this) {
            if (dbHelper == null) {
                Logger.error(TAG, "Not init the cache db!!!");
            } else {
                // A hit in memory is returned without the age check that stored rows go through.
                LyricContent cachedLyric = lruCache.get(sourceId);
                if (cachedLyric != null) {
                    Logger.debug(TAG, "Get data in lru!");
                    lyricContent = cachedLyric;
                } else {
                    Cursor query = this.database.query("ITEM_LYRIC", null, "source_id = ?", new String[]{sourceId}, null, null, null);
                    if (query != null) {
                        LyricContent dbLyric;
                        // No stored row: cachedLyric is null at this point, so the result is null.
                        if (query.getCount() <= 0) {
                            dbLyric = cachedLyric;
                        } else {
                            query.moveToFirst();
                            // Stored lyrics stay valid for 30 days.
                            if (System.currentTimeMillis() - query.getLong(query.getColumnIndex("request_time")) < 2592000000L) {
                                // A row written 10 days ago passes and is copied into memory, so
                                // the next read for the same id comes from the LRU. A row 31 days
                                // old returns null but stays in the table until it is replaced or
                                // cleared.
                                LyricContent storedLyric = new LyricContent();
                                storedLyric.setSourceId(sourceId);
                                storedLyric.setSourceName(query.getString(query.getColumnIndex("source_name")));
                                storedLyric.setLycContent(query.getString(query.getColumnIndex("lyric_content")));
                                this.lruCache.put(sourceId, storedLyric);
                                dbLyric = storedLyric;
                            } else {
                                Logger.info(TAG, "Data out of date!");
                                dbLyric = cachedLyric;
                            }
                        }
                        // Closed on every branch before returning, so no cursor is left open.
                        query.close();
                        lyricContent = dbLyric;
                    }
                }
            }
        }
        return lyricContent;
    }

    /**
     * Only the first call, made while dbHelper is null, opens the database and creates the LRU;
     * later calls are ignored even when they pass another Context.
     */
    public void init(Context context) {
        if (this.dbHelper == null) {
            this.dbHelper = new LyricDbHelper(context);
            this.database = this.dbHelper.getWritableDatabase();
            this.lruCache = new LruCache<>(50);
            this.dbPath = context.getDatabasePath("LYRIC.db").getPath();
        }
    }

    public synchronized void saveLyric(LyricContent lyricContent) {
        if (this.dbHelper == null) {
            Logger.error(TAG, "Not init the cache db!!!");
        } else if (lyricContent != null && lyricContent.getSourceId() != null) {
            // The memory copy is stored before the table is touched, so it is visible even if the
            // database write fails.
            this.lruCache.put(lyricContent.getSourceId(), lyricContent);
            Cursor query = this.database.query("ITEM_LYRIC", new String[]{"source_id", "source_name", "lyric_content", "request_time"}, null, null, null, null, null);
            if (query != null) {
                // When the table is full, drop the first row before inserting.
                if (query.getCount() >= 1000) {
                    query.moveToFirst();
                    this.database.delete("ITEM_LYRIC", "source_id = ?", new String[]{query.getString(query.getColumnIndex("source_id"))});
                }
                query.close();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("source_id", lyricContent.getSourceId());
            contentValues.put("source_name", lyricContent.getSourceName());
            contentValues.put("lyric_content", lyricContent.getLycContent());
            contentValues.put("request_time", System.currentTimeMillis());
            // replace does an insert-or-replace on the source_id primary key, so saving an id
            // again overwrites its row and resets request_time to now.
            this.database.replace("ITEM_LYRIC", "", contentValues);
        }
    }

    public synchronized void clear() {
        if (this.dbHelper == null) {
            Logger.error(TAG, "Not init the cache db!!!");
        } else {
            // Both levels are emptied so that no memory entry outlives the table rows.
            this.lruCache.evictAll();
            this.database.delete("ITEM_LYRIC", null, null);
        }
    }
}

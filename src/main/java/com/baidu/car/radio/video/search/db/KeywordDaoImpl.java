/*
 * Runs the keyword-history queries against the Room database passed in, using prebuilt SQL held in
 * one insertion adapter and two shared statements. Every method first asserts that it is off the
 * main thread. Each write runs in its own transaction, which commits only when the statement
 * finishes without throwing. Inserts replace any row that has the same keyword, so storing a
 * keyword again only updates its access time.
 */
package com.baidu.car.radio.video.search.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeywordDaoImpl implements KeywordDao {
    private final SharedSQLiteStatement __preparedStmtOfClearAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteKeyword;
    private final EntityInsertionAdapter<Keyword> __insertionAdapterOfKeyword;
    private final RoomDatabase __roomDatabase;

    /**
     * The DAO needs no type converters, so the list of them is empty.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    public KeywordDaoImpl(RoomDatabase roomDatabase) {
        this.__roomDatabase = roomDatabase;
        this.__insertionAdapterOfKeyword = new EntityInsertionAdapter<Keyword>(roomDatabase) {
            @Override
            public String createQuery() {
                // keyword is the table's primary key, so OR REPLACE turns a repeated keyword into
                // an update of access_time rather than a second row.
                return "INSERT OR REPLACE INTO `keywords` (`keyword`,`access_time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Keyword keyword) {
                if (keyword.keyword == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, keyword.keyword);
                }
                supportSQLiteStatement.bindLong(2, keyword.accessTime);
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keywords";
            }
        };
        this.__preparedStmtOfDeleteKeyword = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM keywords WHERE keyword = ?";
            }
        };
    }

    @Override
    public List<Keyword> getRecentKeywords() {
        // Returns at most 20 keywords, newest access time first. The query object is released in
        // finally so that it can be reused.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM keywords ORDER BY access_time DESC LIMIT 20", 0);
        this.__roomDatabase.assertNotMainThread();
        Cursor query = DBUtil.query(this.__roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "keyword");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "access_time");
            // Sized to the row count up front. A NULL keyword column becomes a null field.
            ArrayList<Keyword> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new Keyword(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insert(Keyword keyword) {
        this.__roomDatabase.assertNotMainThread();
        this.__roomDatabase.beginTransaction();
        try {
            this.__insertionAdapterOfKeyword.insert(keyword);
            // Without setTransactionSuccessful, endTransaction rolls back, so an insert that
            // throws leaves the table unchanged.
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteKeyword(String keyword) {
        this.__roomDatabase.assertNotMainThread();
        // The shared statement is reused between calls and must be released in finally, after the
        // transaction ends.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteKeyword.acquire();
        // Binding NULL makes keyword = ? true for no row, so a null argument deletes nothing.
        if (keyword == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, keyword);
        }
        this.__roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
            this.__preparedStmtOfDeleteKeyword.release(acquire);
        }
    }

    @Override
    public void clearAll() {
        this.__roomDatabase.assertNotMainThread();
        // Removes every keyword row in one transaction and releases the shared statement
        // afterwards.
        SupportSQLiteStatement acquire = this.__preparedStmtOfClearAll.acquire();
        this.__roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__roomDatabase.setTransactionSuccessful();
        } finally {
            this.__roomDatabase.endTransaction();
            this.__preparedStmtOfClearAll.release(acquire);
        }
    }
}

/*
 * Implements the history DAO over a Room database, using SQL statements on the play_history table.
 * The constructor prepares an insertion adapter and reusable delete statements bound to the given
 * database. Each public method binds its arguments and passes Room's thread checks, and writes
 * also run inside a transaction; shared statements, queries and cursors are released in finally
 * blocks. Inserting an entry whose source_id already exists replaces the old row, so the table
 * holds at most one entry per source.
 */
package com.baidu.car.radio.sdk.player.internal;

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

public final class HistoryDaoImpl implements HistoryDao {
    private final SharedSQLiteStatement __preparedStmtOfDeleteByModule;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceId;
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

    public HistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        // INSERT OR REPLACE is keyed on source_id, so replaying a source overwrites its row and
        // refreshes access_time and the other fields instead of adding a duplicate.
        this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(database) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR REPLACE INTO `play_history` (`source_id`,`title`,`module`,`access_time`,`play_item`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, History history) {
                // Placeholders 1 to 5 follow the column list in the query, and null strings are
                // bound as SQL NULL; because source_id and play_item are NOT NULL columns, a null
                // in either makes the insert fail.
                if (history.sourceId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, history.sourceId);
                }
                if (history.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, history.title);
                }
                if (history.module == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, history.module);
                }
                statement.bindLong(4, history.accessTime);
                if (history.playItem == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, history.playItem);
                }
            }
        };
        this.__preparedStmtOfDeleteBySourceId = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM play_history WHERE source_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByModule = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM play_history WHERE module = ?";
            }
        };
    }

    /**
     * History has only String and long fields, so no type converters are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public List<History> getHistoriesByModule(String module) {
        // Newest entries come first; a null module binds 'module = NULL', which matches no row in
        // SQL, so the result is an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM play_history WHERE module = ? ORDER BY access_time desc", 1);
        if (module == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, module);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Columns are looked up by name, so the column order of SELECT * does not matter, and
            // a missing column throws.
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int moduleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "module");
            int accessTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "access_time");
            int playItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_item");
            List<History> histories = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the History constructor order, with play_item read before
                // access_time.
                histories.add(new History(cursor.isNull(sourceIdIndex) ? null : cursor.getString(sourceIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex), cursor.isNull(playItemIndex) ? null : cursor.getString(playItemIndex), cursor.getLong(accessTimeIndex)));
            }
            return histories;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public void insert(History... histories) {
        this.__db.assertNotSuspendingTransaction();
        // All given entries are written in one transaction; if any row fails, endTransaction runs
        // without setTransactionSuccessful and the whole batch rolls back. An empty array writes
        // nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfHistory.insert(histories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public void deleteByModule(String module) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound here and released in the finally block so it can be
        // reused; as with the query, a null module deletes no rows.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByModule.acquire();
        if (module == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, module);
        }
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByModule.release(statement);
        }
    }
}

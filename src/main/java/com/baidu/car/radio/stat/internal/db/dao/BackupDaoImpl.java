/*
 * Implements BackupDao for qn_backup_data. insert and delete use prepared adapters inside explicit
 * transactions. loadAll maps every row back into a StatEventRecord, and countBackups counts rows
 * synchronously on the calling thread. The three suspending methods run through
 * CoroutinesRoom.execute and deliver Unit or their result via the supplied continuation.
 * EventTypeConverter stores event types as integers. The record's retry-count property is the
 * value bound to and read from the id column, both on insert and delete and when loading.
 */
package com.baidu.car.radio.stat.internal.db.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.car.radio.stat.internal.db.event.EventTypeConverter;
import com.baidu.car.radio.stat.internal.db.event.StatEventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BackupDaoImpl
        implements BackupDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<StatEventRecord> insertAdapter;

    /**
     * A single converter instance serves both binding on insert and mapping rows in loadAll.
     */
    private final EventTypeConverter converter = new EventTypeConverter();

    private final EntityDeletionOrUpdateAdapter<StatEventRecord> deleteAdapter;

    /**
     * BackupDaoImpl
     *
     * @param db database
     */
    public BackupDaoImpl(RoomDatabase db) {
        super();
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<StatEventRecord>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception.
                // nullif turns a bound 0 into NULL so AUTOINCREMENT assigns the id. For example, a
                // record with retry count 0 gets the next id, while a record with retry count 5 is
                // inserted with id 5.
                return "INSERT OR ABORT INTO `qn_backup_data` (`eventType`,`json`,"
                        + "`saveTimestamp`,`id`)"
                        + " VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatEventRecord entity) {
                // The enum is stored as the integer returned by the converter.
                statement.bindLong(1, converter.toValue(entity.getEventType()));
                final String tmp = entity.getJson();
                // A null JSON binds NULL, which the NOT NULL column rejects with a constraint
                // error that aborts the insert.
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                statement.bindLong(3, entity.getTimestamp());
                // The fourth placeholder feeds the id column through nullif, as described above.
                statement.bindLong(4, entity.getRetryCount());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<StatEventRecord>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `qn_backup_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatEventRecord entity) {
                // The row is chosen by id using the record's retry count. loadAll fills that
                // property from id, so loaded records delete their own rows.
                statement.bindLong(1, entity.getRetryCount());
            }
        };
    }

    @Override
    public Object insert(final StatEventRecord record,
                         Continuation<? super Unit> p1) {
        // The true flag marks this as a transactional write for Room's coroutine executor. The
        // continuation resumes with Unit or with the thrown exception.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                // endTransaction in finally rolls back whenever insert throws, because
                // setTransactionSuccessful was not reached.
                try {
                    insertAdapter.insert(record);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object delete(final List<StatEventRecord> items, Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Runs the delete statement for each item within the one transaction. An empty
                    // list deletes nothing, and ids with no matching row are simply ignored.
                    deleteAdapter.handleMultiple(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object loadAll(Continuation<? super List<StatEventRecord>> p0) {
        final String _sql = "SELECT * FROM qn_backup_data";
        // The pooled query takes zero arguments and is released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the calling coroutine stop the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StatEventRecord>>() {
            @Override
            public List<StatEventRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
                    final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTimestamp");
                    // The id column is the one read into the record's retry count further down.
                    final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The list is presized to the cursor's row count, and rows come back in
                    // SQLite's default order because no ORDER BY is given.
                    final List<StatEventRecord> _result = new ArrayList<StatEventRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
                        final com.baidu.car.radio.stat.internal.data.EventType _tmpEvent = converter
                                .fromValue(_tmpEventType);
                        final String _tmpJson;
                        if (_cursor.isNull(_cursorIndexOfJson)) {
                            _tmpJson = null;
                        } else {
                            _tmpJson = _cursor.getString(_cursorIndexOfJson);
                        }
                        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final StatEventRecord _item = new StatEventRecord(_tmpEvent, _tmpJson,
                                _tmpTimestamp);
                        // The row's id is set after construction, because the constructor takes
                        // only type, JSON and timestamp.
                        final int _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                        _item.setRetryCount(_tmpRetryCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement returned to the pool even when row
                    // mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p0);
    }

    @Override
    public int countBackups() {
        final String _sql = "SELECT count(1) FROM qn_backup_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called inside a suspending transaction. Otherwise it blocks the caller, which
        // the database permits even on the main thread.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(1) always yields one row. The 0 fallback covers only a cursor with no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * getRequiredConverters
     *
     * @return value
     */
    public static List<Class<?>> getRequiredConverters() {
        // Empty because EventTypeConverter is created directly in this class rather than supplied
        // through Room's converter registry.
        return Collections.emptyList();
    }
}

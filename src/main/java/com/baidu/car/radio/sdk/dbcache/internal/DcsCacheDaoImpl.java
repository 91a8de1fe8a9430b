/*
 * Persists cached entries in table_dcs and reads, inserts and deletes them by key, uuid,
 * mappingKey, moduleType or expiry time. The constructor defines one insert adapter and six shared
 * delete statements over the same database. Each delete acquires its statement, binds its
 * arguments, runs it in a transaction and releases it. Reads acquire a pooled RoomSQLiteQuery, map
 * each cursor row to a DcsEntity through readEntities, and close the cursor before releasing the
 * query. Expiry is a plain comparison on expireTimestamp, so callers choose the cutoff.
 */
package com.baidu.car.radio.sdk.dbcache.internal;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.car.radio.sdk.dcs.entity.DcsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO of table_dcs. The methods taking a Continuation run through CoroutinesRoom on Room's
 * executors; the others run on the calling thread.
 */
public final class DcsCacheDaoImpl implements DcsDao {
    /**
     * Database that every statement, query and transaction in this DAO runs against.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter that replaces an existing row on a primary-key clash; used only by
     * insertEntity.
     */
    private final EntityInsertionAdapter<DcsEntity> insertionAdapter;

    private final SharedSQLiteStatement deleteByMappingKeyStatement;

    private final SharedSQLiteStatement deleteGroupStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement removeEntriesStatement;

    private final SharedSQLiteStatement deleteEntityStatement;

    private final SharedSQLiteStatement deleteExpiredStatement;

    /**
     * Statements are only defined here; SharedSQLiteStatement compiles its SQL on first acquire
     * and reuses the compiled statement when it is not already in use.
     */
    public DcsCacheDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DcsEntity>(database) {
            @Override
            public String createQuery() {
                // (uuid, key) is the primary key, so a second put of the same key replaces the row.
                return "INSERT OR REPLACE INTO `table_dcs` (`uuid`,`key`,`data`,`expireTimestamp`,`mappingKey`,`moduleType`,`extendData`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DcsEntity entity) {
                // DcsEntity rejects null fields, so every column is bound as a value.
                statement.bindString(1, entity.getUuid());
                statement.bindString(2, entity.getKey());
                statement.bindString(3, entity.getData());
                statement.bindLong(4, entity.getExpireTimestamp());
                statement.bindString(5, entity.getMappingKey());
                statement.bindString(6, entity.getModuleType());
                statement.bindString(7, entity.getExtendData());
            }
        };
        // Removes every row of a mapping key across all uuids and module types.
        this.deleteByMappingKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs WHERE mappingKey = ?";
            }
        };
        // Narrower than the mapping-key delete: only that key's rows for one uuid.
        this.deleteGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs WHERE mappingKey = ? AND uuid = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs";
            }
        };
        // Used by the synchronous removeEntries, not through a coroutine.
        this.removeEntriesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs WHERE moduleType = ? AND uuid = ?";
            }
        };
        // Removes at most one row, since key and uuid form the primary key.
        this.deleteEntityStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs WHERE `key` = ? AND uuid = ?";
            }
        };
        // Strictly less than: a row whose expireTimestamp equals the cutoff survives.
        this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_dcs WHERE expireTimestamp < ?";
            }
        };
    }

    /**
     * This DAO needs no type converters, so the list is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public DcsEntity findEntity(String key, String uuid) {
        final String sql = "SELECT * FROM table_dcs WHERE `key` = ? AND uuid = ?";
        // Pooled query with two bind slots; it must be released after use, which the finally block
        // does after closing the cursor.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        bindString(query, 1, key);
        bindString(query, 2, uuid);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // The query covers the whole key, so there is at most one row. No row gives null.
            final List<DcsEntity> result = readEntities(cursor);
            return result.isEmpty() ? null : result.get(0);
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns all rows of one mapping key within one module type and uuid; an empty list when none
     * match.
     */
    @Override
    public List<DcsEntity> findByKeyAndModule(String mappingKey, String moduleType, String uuid) {
        final String sql = "SELECT * FROM table_dcs WHERE mappingKey = ? AND moduleType = ? AND uuid = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
        bindString(query, 1, mappingKey);
        bindString(query, 2, moduleType);
        bindString(query, 3, uuid);
        // queryEntities closes the cursor and releases the query, so nothing is released here.
        return queryEntities(query);
    }

    /**
     * Lists rows with expireTimestamp strictly below the cutoff, the same set deleteExpired
     * removes for an equal argument; e.g. cutoff 1000 returns a row at 999 but not one at 1000.
     */
    @Override
    public List<DcsEntity> findExpiredBefore(long timestamp) {
        final String sql = "SELECT * FROM table_dcs WHERE expireTimestamp < ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        query.bindLong(1, timestamp);
        return queryEntities(query);
    }

    /**
     * Suspending insert: the row id from insertAndReturnId comes back through the continuation,
     * and a clashing (uuid, key) row is replaced rather than failing.
     */
    @Override
    public Object insertEntity(final DcsEntity entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // The explicit transaction commits the insert only when setTransactionSuccessful
                // is reached; an exception skips it and endTransaction rolls back.
                database.beginTransaction();
                try {
                    final Long rowId = insertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspending; deletes every row with this mapping key and returns Unit, dropping the row
     * count.
     */
    @Override
    public Object deleteByMappingKey(final String mappingKey, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                executeUpdateDelete(deleteByMappingKeyStatement, mappingKey);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object deleteGroup(final String mappingKey, final String uuid,
                                     Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                executeUpdateDelete(deleteGroupStatement, mappingKey, uuid);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Empties the whole table in one statement.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                executeUpdateDelete(deleteAllStatement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Unlike the other deletes, this one runs on the calling thread and blocks until the delete
     * commits.
     */
    @Override
    public void removeEntries(String moduleType, String uuid) {
        database.assertNotSuspendingTransaction();
        executeUpdateDelete(removeEntriesStatement, moduleType, uuid);
    }

    /**
     * Suspending; the result is the number of rows removed, 0 or 1 for a primary-key match.
     */
    @Override
    public Object deleteEntity(final String key, final String uuid, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                return executeUpdateDelete(deleteEntityStatement, key, uuid);
            }
        }, continuation);
    }

    /**
     * Kept apart from executeUpdateDelete because the cutoff is a long, and that helper binds only
     * strings.
     */
    @Override
    public Object deleteExpired(final long maxTimestampTime, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Binds the cutoff on the acquired statement before the transaction opens; the
                // release in finally returns it even if the delete throws.
                final SupportSQLiteStatement statement = deleteExpiredStatement.acquire();
                statement.bindLong(1, maxTimestampTime);
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteExpiredStatement.release(statement);
                }
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    // Binds the string arguments in order (a null binds NULL and matches no row) and returns the
    // number of rows changed.
    private int executeUpdateDelete(SharedSQLiteStatement shared, String... args) {
        // Acquiring gives this call exclusive use of the statement until release, so concurrent
        // callers do not mix bindings.
        final SupportSQLiteStatement statement = shared.acquire();
        // SQLite argument indices start at 1, so args[0] binds to index 1; e.g. ("m1", "u1") on
        // deleteGroupStatement fills mappingKey and uuid in that order.
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i]);
            }
        }
        // Committed only if executeUpdateDelete returns; on an exception endTransaction rolls back
        // and no count is returned.
        database.beginTransaction();
        try {
            final int count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
            // Release follows endTransaction, so the statement is back in the shared slot only
            // after the transaction has closed.
            shared.release(statement);
        }
    }

    /**
     * Null-aware bind: a null value binds NULL, which compares unequal to every row in the WHERE
     * clauses, so lookups with null find nothing.
     */
    private static void bindString(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    /**
     * Runs a read on the calling thread after Room's suspending-transaction check and returns the
     * mapped rows, empty if none match.
     */
    private List<DcsEntity> queryEntities(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            return readEntities(cursor);
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static List<DcsEntity> readEntities(Cursor cursor) {
        // Column positions are looked up by name once per cursor, and a missing column throws
        // instead of reading the wrong field.
        final int cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
        final int cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
        final int cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        final int cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "expireTimestamp");
        final int cursorIndexOfMappingKey = CursorUtil.getColumnIndexOrThrow(cursor, "mappingKey");
        final int cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(cursor, "moduleType");
        final int cursorIndexOfExtendData = CursorUtil.getColumnIndexOrThrow(cursor, "extendData");
        // getCount sizes the list to the result up front; the cursor starts before the first row,
        // so moveToNext visits each row once.
        final List<DcsEntity> result = new ArrayList<DcsEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Every column is NOT NULL, so the strings are never null.
            result.add(new DcsEntity(cursor.getString(cursorIndexOfUuid),
                    cursor.getString(cursorIndexOfKey),
                    cursor.getString(cursorIndexOfData),
                    cursor.getLong(cursorIndexOfExpireTimestamp),
                    cursor.getString(cursorIndexOfMappingKey),
                    cursor.getString(cursorIndexOfModuleType),
                    cursor.getString(cursorIndexOfExtendData)));
        }
        // The cursor is closed by the caller's finally block, not here.
        return result;
    }
}

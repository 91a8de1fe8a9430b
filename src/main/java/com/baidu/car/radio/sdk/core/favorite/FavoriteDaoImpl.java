/*
 * Implements FavoriteDao with Room over the single table table_favorite, whose rows are keyed by
 * the pair (sourceId, moduleType) and carry two flags stored as 0 or 1. The constructor prepares
 * one insertion adapter and three reusable statements. Each write method binds its arguments, runs
 * in its own transaction and releases its statement afterwards. findFavorite builds a one-off
 * query and maps at most one row back into a FavoriteBean. The bean's sourceName property fills,
 * and is filled from, the moduleType column, so callers pass the module type through
 * setSourceName.
 */
package com.baidu.car.radio.sdk.core.favorite;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;

import java.util.Collections;
import java.util.List;

/**
 * Auto generated
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * Room database that owns the connection and the transactions; every statement below is
     * created against it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<FavoriteBean> insertionAdapter;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands out the statement through
     * acquire() and release(), so every acquire() below is paired with a release() in a finally
     * block.
     */
    private final SharedSQLiteStatement updateStatement;

    private final SharedSQLiteStatement deleteByModuleStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public FavoriteDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FavoriteBean>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert with the same (sourceId, moduleType) overwrite
                // the earlier row; e.g. inserting ("7","MUSIC",true,false) over
                // ("7","MUSIC",false,true) leaves one row with isFavorite 1 and isModify 0.
                return "INSERT OR REPLACE INTO `table_favorite` (`sourceId`,`moduleType`,`isFavorite`,`isModify`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FavoriteBean entity) {
                // Placeholders follow the column list: 1 sourceId, 2 moduleType (taken from
                // sourceName), 3 isFavorite, 4 isModify. A null key binds SQL NULL, which the NOT
                // NULL columns reject, so the insert throws.
                if (entity.getSourceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getSourceId());
                }
                if (entity.getSourceName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceName());
                }
                // Booleans are stored as 1 or 0 in the INTEGER columns.
                statement.bindLong(3, entity.isFavorite() ? 1L : 0L);
                statement.bindLong(4, entity.isModify() ? 1L : 0L);
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "UPDATE table_favorite SET isFavorite = ?, isModify = ? WHERE sourceId = ? AND moduleType = ?";
                return query;
            }
        };
        this.deleteByModuleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM table_favorite WHERE moduleType = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM table_favorite";
                return query;
            }
        };
    }

    /**
     * No type converters are needed, because every column is a String or a boolean stored as an
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(FavoriteBean favoriteBean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when the write returns normally.
            // endTransaction() runs on every path, so a throwing insert skips
            // setTransactionSuccessful() and its exception still propagates.
            insertionAdapter.insert(favoriteBean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<FavoriteBean> favoriteBeanList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rows go in under one transaction, so a failure on any row rolls back the whole
            // list; an empty list commits nothing.
            insertionAdapter.insert(favoriteBeanList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateFavorite(String sourceId, String moduleType, boolean isLike, boolean isModify) {
        database.assertNotSuspendingTransaction();
        // Arguments are bound in the order of the SET and WHERE placeholders: isFavorite,
        // isModify, sourceId, moduleType.
        final SupportSQLiteStatement statement = updateStatement.acquire();
        int argIndex = 1;
        statement.bindLong(argIndex++, isLike ? 1L : 0L);
        statement.bindLong(argIndex++, isModify ? 1L : 0L);
        // In SQL, NULL = NULL is not true, so a null sourceId or moduleType matches no row and the
        // update changes nothing.
        if (sourceId == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, sourceId);
        }
        if (moduleType == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, moduleType);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, on success or failure, so the shared statement
            // can be handed out again.
            updateStatement.release(statement);
        }
    }

    @Override
    public void deleteByModuleType(String moduleType) {
        database.assertNotSuspendingTransaction();
        // A null moduleType binds NULL and, as in updateFavorite, matches and deletes nothing.
        final SupportSQLiteStatement statement = deleteByModuleStatement.acquire();
        int argIndex = 1;
        if (moduleType == null) {
            statement.bindNull(argIndex++);
        } else {
            statement.bindString(argIndex++, moduleType);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByModuleStatement.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public FavoriteBean findFavorite(String sourceId, String moduleType) {
        final String sql = "SELECT * FROM table_favorite WHERE sourceId = ? AND moduleType = ?";
        // Takes a pooled query with two argument slots, one per placeholder; release() in the
        // finally block returns it to the pool.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        int argIndex = 1;
        if (sourceId == null) {
            query.bindNull(argIndex++);
        } else {
            query.bindString(argIndex++, sourceId);
        }
        if (moduleType == null) {
            query.bindNull(argIndex++);
        } else {
            query.bindString(argIndex++, moduleType);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name, so the mapping does not depend on the order
            // in which SELECT * returns columns.
            final int cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            final int cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(cursor, "moduleType");
            final int cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
            final int cursorIndexOfIsModify = CursorUtil.getColumnIndexOrThrow(cursor, "isModify");
            final FavoriteBean result;
            // The primary key is (sourceId, moduleType), so at most one row can match; when no row
            // matches, the method returns null.
            if (cursor.moveToFirst()) {
                result = new FavoriteBean();
                final String tmpSourceId;
                if (cursor.isNull(cursorIndexOfSourceId)) {
                    tmpSourceId = null;
                } else {
                    tmpSourceId = cursor.getString(cursorIndexOfSourceId);
                }
                result.setSourceId(tmpSourceId);
                final String tmpSourceName;
                // The moduleType column is copied into the bean's sourceName, the reverse of the
                // mapping the insertion adapter uses.
                if (cursor.isNull(cursorIndexOfModuleType)) {
                    tmpSourceName = null;
                } else {
                    tmpSourceName = cursor.getString(cursorIndexOfModuleType);
                }
                result.setSourceName(tmpSourceName);
                final boolean tmpFavorite;
                final int tmp1 = cursor.getInt(cursorIndexOfIsFavorite);
                // Any nonzero stored value reads as true.
                tmpFavorite = tmp1 != 0;
                result.setFavorite(tmpFavorite);
                final boolean tmpModify;
                final int tmp2 = cursor.getInt(cursorIndexOfIsModify);
                tmpModify = tmp2 != 0;
                result.setModify(tmpModify);
            } else {
                result = null;
            }
            return result;
        } finally {
            // Both are freed on every path, including a throw from the column lookups.
            cursor.close();
            query.release();
        }
    }
}

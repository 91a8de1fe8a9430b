/*
 * Implements AudioSubscriptionDao on a Room database for the audio_subscription table, where each
 * row pairs an album id with a subscribed flag. The constructor prepares one insert adapter and
 * two reusable delete statements bound to the database. Each write method binds its arguments and
 * runs in its own transaction, which it ends in finally, so an exception rolls it back.
 * findByAlbumId builds a one-argument query on each call and maps at most one row back to an
 * entity.
 */
package com.baidu.car.radio.sdk.core.favorite.audio;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AudioSubscriptionDaoImpl implements AudioSubscriptionDao {
    /**
     * Database shared by every statement here; all writes begin and end their transactions on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AudioSubscriptionEntity> __insertionAdapterOfAudioSubscriptionEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByAlbumId;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public AudioSubscriptionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAudioSubscriptionEntity = new EntityInsertionAdapter<AudioSubscriptionEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes every insert an upsert. albumId is the primary key, so
                // saving an album already stored overwrites its subscribed value instead of
                // failing.
                return "INSERT OR REPLACE INTO `audio_subscription` (`albumId`,`subscribed`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final AudioSubscriptionEntity value) {
                if (value.getAlbumId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAlbumId());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0; findByAlbumId turns
                // any nonzero value back into true.
                final int _tmp = value.isSubscribed() ? 1 : 0;
                stmt.bindLong(2, _tmp);
            }
        };
        this.__preparedStmtOfDeleteByAlbumId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM audio_subscription WHERE albumId=?";
                return _query;
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM audio_subscription";
                return _query;
            }
        };
    }

    /**
     * Lists the type converters this DAO needs, which is none; the database registers this empty
     * list in getRequiredTypeConverters.
     */
    public static List<Class<?>> dependencies() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final AudioSubscriptionEntity entity) {
        // Room's check runs first, so these blocking calls throw rather than run inside a
        // suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAudioSubscriptionEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final Collection<AudioSubscriptionEntity> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are written in the one transaction opened above, so either every row is
            // stored or, if one fails, none are.
            __insertionAdapterOfAudioSubscriptionEntity.insert(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByAlbumId(final String albumId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally, after the
        // transaction ends, so the next delete can reuse it. Deleting an album with no row changes
        // nothing and does not throw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAlbumId.acquire();
        if (albumId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, albumId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByAlbumId.release(_stmt);
        }
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row in one statement and leaves the table itself in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(_stmt);
        }
    }

    @Override
    public AudioSubscriptionEntity findByAlbumId(final String albumId) {
        final String _sql = "SELECT * FROM audio_subscription WHERE albumId=?";
        // A pooled query with one argument slot is taken on each call and given back in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (albumId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
            final AudioSubscriptionEntity _result;
            // albumId is the primary key, so at most one row matches. An unknown id leaves the
            // cursor empty, and the method returns null rather than an entity with subscribed
            // false.
            if(_cursor.moveToFirst()) {
                _result = new AudioSubscriptionEntity();
                final String _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
                }
                _result.setAlbumId(_tmpAlbumId);
                final boolean _tmpSubscribed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
                // Example: a stored 1 gives true, and a stored 0 gives false.
                _tmpSubscribed = _tmp != 0;
                _result.setSubscribed(_tmpSubscribed);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}

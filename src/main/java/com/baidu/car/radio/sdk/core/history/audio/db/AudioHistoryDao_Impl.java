/*
 * Implements the DAO by running fixed SQL against play_process through the RoomDatabase. The
 * insert adapter and the three shared statements are created once in the constructor and reused.
 * Each write acquires its statement, binds the arguments, runs it in a transaction and releases it
 * in finally. The lookup uses a pooled query and a cursor, and both are released afterwards.
 */
package com.baidu.car.radio.sdk.core.history.audio.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AudioHistoryDao_Impl implements AudioHistoryDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity into INSERT OR REPLACE. Because albumId is the primary key, inserting an album
   * id that already exists replaces that whole row.
   */
  private final EntityInsertionAdapter<AudioPlayProcess> __insertionAdapterOfAudioPlayProcess;

  private final SharedSQLiteStatement __deleteStatement;

  private final SharedSQLiteStatement __updateStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  public AudioHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioPlayProcess = new EntityInsertionAdapter<AudioPlayProcess>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `play_process` (`albumId`,`sourceId`,`position`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AudioPlayProcess value) {
        // Placeholder indexes 1 to 3 follow the column list in the query. A null string is bound
        // as SQL NULL instead of being passed to bindString.
        if (value.getAlbumId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlbumId());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceId());
        }
        stmt.bindLong(3, value.getPosition());
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_process WHERE albumId = ?";
        return _query;
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE play_process SET sourceId = ?, position = ? WHERE albumId = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM play_process";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because the three columns are two strings and a long. The
   * database reports this list for each DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void upsert(AudioPlayProcess process) {
    // The write runs between beginTransaction() and endTransaction(). setTransactionSuccessful()
    // is reached only if it succeeds, and endTransaction() runs in finally even when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioPlayProcess.insert(process);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByAlbumId(String albumId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    if (albumId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, albumId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 or 1 because albumId is the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so later
      // calls can acquire it again.
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public void updatePosition(String albumId, String sourceId, long progress) {
    __db.assertNotSuspendingTransaction();
    // The bind order follows the placeholders: sourceId is 1, position is 2 and the albumId in the
    // WHERE clause is 3. When no row has this albumId, the update changes nothing and inserts
    // nothing.
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    if (sourceId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sourceId);
    }
    _stmt.bindLong(2, progress);
    if (albumId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, albumId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties the table with one statement and does not compact the file, unlike clearAllTables on
    // the database.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public AudioPlayProcess getByAlbumId(String albumId) {
    final String _sql = "SELECT * FROM play_process where albumId = ?";
    // The pooled query is acquired for one bind argument and released in finally, after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (albumId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, albumId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final AudioPlayProcess _result;
      // Only the first row is read. albumId is the primary key, so at most one row matches, and no
      // match returns null.
      if (_cursor.moveToFirst()) {
        _result = new AudioPlayProcess();
        final String _tmpAlbumId;
        if (_cursor.isNull(_cursorIndexOfAlbumId)) {
          _tmpAlbumId = null;
        } else {
          _tmpAlbumId = _cursor.getString(_cursorIndexOfAlbumId);
        }
        _result.setAlbumId(_tmpAlbumId);
        final String _tmpSourceId;
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _tmpSourceId = null;
        } else {
          _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        _result.setSourceId(_tmpSourceId);
        final long _tmpPosition;
        // position is NOT NULL in the schema, so it is read without an isNull check.
        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

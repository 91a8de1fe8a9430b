package com.baidu.car.radio.sdk.core.history.audio.db;

import android.database.Cursor;

import androidx.k.a.g;
import androidx.room.ac;
import androidx.room.b.c_2;
import androidx.room.i;
import androidx.room.v;
import androidx.room.y;

import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AudioHistoryDao_Impl implements AudioHistoryDao {
  private final v __db;

  private final i<AudioPlayProcess> __insertionAdapterOfAudioPlayProcess;

  private final ac __deleteStatement;

  private final ac __updateStatement;

  private final ac __deleteAllStatement;

  public AudioHistoryDao_Impl(v __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioPlayProcess = new i<AudioPlayProcess>(__db) {
      @Override
      public String a() {
        // REPLACE makes upsert overwrite any existing row with the same albumId.
        return "INSERT OR REPLACE INTO `play_process` (`albumId`,`sourceId`,`position`) VALUES (?,?,?)";
      }

      @Override
      public void a(g stmt, AudioPlayProcess value) {
        if (value.getAlbumId() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getAlbumId());
        }
        if (value.getSourceId() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getSourceId());
        }
        // Bound unconditionally because position is a primitive and its column is NOT NULL.
        stmt.a(3, value.getPosition());
      }
    };
    this.__deleteStatement = new ac(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM play_process WHERE albumId = ?";
        return _query;
      }
    };
    this.__updateStatement = new ac(__db) {
      @Override
      public String a() {
        final String _query = "UPDATE play_process SET sourceId = ?, position = ? WHERE albumId = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new ac(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM play_process";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void upsert(AudioPlayProcess process) {
    // The write runs between j() and k(). n() is reached only if it succeeds, and k() runs in
    // finally even when it throws.
    __db.i();
    __db.j();
    try {
      __insertionAdapterOfAudioPlayProcess.a(process);
      __db.n();
    } finally {
      __db.k();
    }
  }

  @Override
  public int deleteByAlbumId(String albumId) {
    __db.i();
    final g _stmt = __deleteStatement.c();
    // In SQL, albumId = NULL matches no row, so a null id deletes nothing.
    if (albumId == null) {
      _stmt.a(1);
    } else {
      _stmt.a(1, albumId);
    }
    __db.j();
    try {
      // AudioHistoryCache ignores this return value.
      final int _result = _stmt.a();
      __db.n();
      return _result;
    } finally {
      __db.k();
      // The statement is handed back in finally, also when the delete throws.
      __deleteStatement.a(_stmt);
    }
  }

  @Override
  public void updatePosition(String albumId, String sourceId, long progress) {
    __db.i();
    // Bind order follows the placeholders: sourceId, then position, then albumId for the WHERE
    // clause.
    final g _stmt = __updateStatement.c();
    if (sourceId == null) {
      _stmt.a(1);
    } else {
      _stmt.a(1, sourceId);
    }
    _stmt.a(2, progress);
    if (albumId == null) {
      _stmt.a(3);
    } else {
      _stmt.a(3, albumId);
    }
    __db.j();
    try {
      // Matches at most one row because albumId is the primary key. Zero matches leave the table
      // unchanged.
      _stmt.a();
      __db.n();
    } finally {
      __db.k();
      __updateStatement.a(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.i();
    final g _stmt = __deleteAllStatement.c();
    __db.j();
    try {
      _stmt.a();
      __db.n();
    } finally {
      __db.k();
      __deleteAllStatement.a(_stmt);
    }
  }

  @Override
  public AudioPlayProcess getByAlbumId(String albumId) {
    // A null albumId binds NULL, which matches no row, so the result is null.
    final String _sql = "SELECT * FROM play_process where albumId = ?";
    final y _statement = y.a(_sql, 1);
    if (albumId == null) {
      _statement.a(1);
    } else {
      _statement.a(1, albumId);
    }
    __db.i();
    final Cursor _cursor = c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlbumId = androidx.room.b.b_2.b(_cursor, "albumId");
      final int _cursorIndexOfSourceId = androidx.room.b.b_2.b(_cursor, "sourceId");
      final int _cursorIndexOfPosition = androidx.room.b.b_2.b(_cursor, "position");
      final AudioPlayProcess _result;
      // Only the first row is read; the primary key allows at most one.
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
        // No null check is needed because position is NOT NULL in the schema.
        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally so the cursor is released even if reading throws.
      _cursor.close();
      _statement.a();
    }
  }
}

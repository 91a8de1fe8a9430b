package com.baidu.car.radio.sdk.core.history.audio.db;

import androidx.room.b.g;
import androidx.room.n;
import androidx.room.v;
import androidx.room.x;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AudioHistoryDatabase_Impl extends AudioHistoryDatabase {
  private volatile AudioHistoryDao _historyDao;

  @Override
  protected androidx.k.a.d_2 b(final androidx.room.f config) {
    final x _openHelper = new x(config, new x.a_2(1) {
      @Override
      public void a(androidx.k.a.c_2 _db) {
        // Drops the only table before notifying callbacks, so all saved history is lost on this
        // path.
        _db.c("DROP TABLE IF EXISTS `play_process`");
        if (AudioHistoryDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) AudioHistoryDatabase_Impl.this.c.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void b(androidx.k.a.c_2 _db) {
        // albumId is the primary key, so each album keeps at most one row. sourceId may be NULL;
        // position may not.
        _db.c("CREATE TABLE IF NOT EXISTS `play_process` (`albumId` TEXT NOT NULL, `sourceId` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed with this helper below. Change both together
        // with the schema.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac977fa1764ec08a3ade9a85aec19df3')");
      }

      @Override
      public void c(androidx.k.a.c_2 _db) {
        AudioHistoryDatabase_Impl.this.a_5 = _db;
        AudioHistoryDatabase_Impl.this.a(_db);
        if (AudioHistoryDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) AudioHistoryDatabase_Impl.this.c.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(androidx.k.a.c_2 _db) {
        if (AudioHistoryDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) AudioHistoryDatabase_Impl.this.c.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected x.b_2 f(androidx.k.a.c_2 _db) {
        // These entries must match the CREATE TABLE statement above. Any difference in name, type,
        // nullability or key makes validation fail.
        final HashMap<String, g.a_2> _columnsPlayProcess = new HashMap<String, g.a_2>(3);
        _columnsPlayProcess.put("albumId", new g.a_2("albumId", "TEXT", true, 1, null, 1));
        _columnsPlayProcess.put("sourceId", new g.a_2("sourceId", "TEXT", false, 0, null, 1));
        _columnsPlayProcess.put("position", new g.a_2("position", "INTEGER", true, 0, null, 1));
        final HashSet<g.b_2> _foreignKeysPlayProcess = new HashSet<g.b_2>(0);
        final HashSet<g.d_2> _indicesPlayProcess = new HashSet<g.d_2>(0);
        final g _infoPlayProcess = new g("play_process", _columnsPlayProcess, _foreignKeysPlayProcess, _indicesPlayProcess);
        final g _existingPlayProcess = g.a(_db, "play_process");
        // A mismatch returns false, with both schemas in the message, so the database is not used
        // against an unexpected table.
        if (! _infoPlayProcess.equals(_existingPlayProcess)) {
          return new x.b_2(false, "play_process(com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcessEntity).\n"
                  + " Expected:\n" + _infoPlayProcess + "\n"
                  + " Found:\n" + _existingPlayProcess);
        }
        return new x.b_2(true, null);
      }

      @Override
      public void g(androidx.k.a.c_2 _db) {
        androidx.room.b.c_2.a(_db);
      }

      @Override
      public void h(androidx.k.a.c_2 _db) {
      }
    }, "ac977fa1764ec08a3ade9a85aec19df3", "fb8518f85252b5e9369cf53f0a194b05");
    final androidx.k.a.d_2.b_2 _sqliteConfig = androidx.k.a.d_2.b_2.a(config.b)
        .a(config.c)
        .a(_openHelper)
        .a();
    final androidx.k.a.d_2 _helper = config.a.b(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // play_process is the only table tracked. There are no shadow tables or views.
    return new n(this, _shadowTablesMap, _viewTables, "play_process");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters because its columns are only TEXT and INTEGER.
    _typeConvertersMap.put(AudioHistoryDao.class, AudioHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.a.a_2>> f() {
    final HashSet<Class<? extends androidx.room.a.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.a.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.a.b_2> a(
      Map<Class<? extends androidx.room.a.a_2>, androidx.room.a.a_2> autoMigrationSpecs) {
    // No automatic migrations are declared.
    return Arrays.asList(new androidx.room.a.b_2[0]);
  }

  @Override
  public AudioHistoryDao getHistoryDao() {
    // Double-checked lazy init. volatile lets the unlocked read see a fully built DAO, and the
    // lock ensures only one is ever created.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new AudioHistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}

/*
 * Implements AudioHistoryDatabase for schema version 1 with one table, play_process.
 * createOpenHelper sets up a RoomOpenHelper delegate that creates, validates and drops the table,
 * and it passes open, create and destructive-migration events on to registered callbacks. The DAO
 * is created on first request and shared after that. The invalidation tracker watches play_process
 * only.
 */
package com.baidu.car.radio.sdk.core.history.audio.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate's version 1 is the schema version. The two strings passed after the delegate
    // are the identity hashes that RoomOpenHelper compares with the one stored in
    // room_master_table when the file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room rebuilds the database destructively, which the cache's
        // fallbackToDestructiveMigration allows. All saved progress is lost before the callbacks
        // are told.
        _db.execSQL("DROP TABLE IF EXISTS `play_process`");
        if (AudioHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AudioHistoryDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // albumId is the primary key, so each album has at most one row. sourceId may be NULL, and
        // position may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_process` (`albumId` TEXT NOT NULL, `sourceId` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
        // The master table stores this schema's identity hash, so a later open can detect a schema
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac977fa1764ec08a3ade9a85aec19df3')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before the registered
        // callbacks run, so the callbacks can already use the database.
        AudioHistoryDatabase_Impl.this.mDatabase = _db;
        AudioHistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AudioHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AudioHistoryDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AudioHistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AudioHistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AudioHistoryDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPlayProcess = new HashMap<String, TableInfo.Column>(3);
        // Each Column gives the name, the type, whether it is NOT NULL, its place in the primary
        // key (1 for albumId, 0 for the others), a default value and its origin.
        _columnsPlayProcess.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 1, null, 1));
        _columnsPlayProcess.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, 1));
        _columnsPlayProcess.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayProcess = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayProcess = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayProcess = new TableInfo("play_process", _columnsPlayProcess, _foreignKeysPlayProcess, _indicesPlayProcess);
        final TableInfo _existingPlayProcess = TableInfo.read(_db, "play_process");
        // Any difference between this expected shape and the table read from the file returns an
        // invalid result that carries both descriptions, and that makes the open fail.
        if (! _infoPlayProcess.equals(_existingPlayProcess)) {
          return new RoomOpenHelper.ValidationResult(false, "play_process(com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcessEntity).\n"
                  + " Expected:\n" + _infoPlayProcess + "\n"
                  + " Found:\n" + _existingPlayProcess);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "ac977fa1764ec08a3ade9a85aec19df3", "fb8518f85252b5e9369cf53f0a194b05");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread. The deletion is committed in a transaction, then the log is
    // checkpointed and the file is vacuumed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `play_process`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only play_process is tracked, and there are no shadow tables or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_process");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is mapped to the converters it needs, and for this DAO that is an empty list.
    _typeConvertersMap.put(AudioHistoryDao.class, AudioHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, and the cache's builder adds no migrations, so a version
    // change falls back to a destructive rebuild.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public AudioHistoryDao getHistoryDao() {
    // Uses double-checked locking. The volatile field lets later calls skip the lock, and the
    // second check inside synchronized makes sure only one AudioHistoryDao_Impl is created even if
    // threads race on the first call.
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

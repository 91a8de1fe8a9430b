/*
 * Room implementation of the cache database. It holds a single table, table_dcs, at schema version
 * 1. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and validates
 * that table, and passes it to the SQLite helper factory taken from the configuration. The DAO is
 * built lazily once per database instance and receives this database. clearAllTables empties the
 * table in a transaction and then compacts the file. The invalidation tracker watches table_dcs so
 * that observers learn of changes.
 */
package com.baidu.car.radio.sdk.dbcache.internal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

public final class CarRadioDatabase_Impl extends CarRadioDatabase {
  private volatile DcsDao _dcsDao;

  /**
   * 创建数据库.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is compared with the version stored in the file to choose between creating,
    // migrating or just opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only table_dcs, then calls onDestructiveMigration(_db) on each entry of mCallbacks,
        // if mCallbacks is set.
        _db.execSQL("DROP TABLE IF EXISTS `table_dcs`");
        // mCallbacks is null when no callbacks were registered with the builder.
        if (CarRadioDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CarRadioDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CarRadioDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key (uuid, key) lets the same key appear once per uuid; every
        // column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_dcs` (`uuid` TEXT NOT NULL, `key` TEXT NOT NULL, `data` TEXT NOT NULL, `expireTimestamp` INTEGER NOT NULL, `mappingKey` TEXT NOT NULL, `moduleType` TEXT NOT NULL, `extendData` TEXT NOT NULL, PRIMARY KEY(`uuid`, `key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which RoomOpenHelper compares on open with the hash
        // passed below to detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e5e234ec9fcb0891618f318be2e2bb2b')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before internalInitInvalidationTracker(_db) and the callbacks run.
        CarRadioDatabase_Impl.this.mDatabase = _db;
        CarRadioDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CarRadioDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CarRadioDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CarRadioDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables.
        if (CarRadioDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CarRadioDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            CarRadioDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run; table_dcs declares none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableDcs = new HashMap<String, TableInfo.Column>(7);
        // The primary-key positions 1 for uuid and 2 for key match the PRIMARY KEY(uuid, key)
        // order, and 0 marks a column outside the key.
        _columnsTableDcs.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsTableDcs.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
        _columnsTableDcs.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        _columnsTableDcs.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "INTEGER", true, 0, null, 1));
        _columnsTableDcs.put("mappingKey", new TableInfo.Column("mappingKey", "TEXT", true, 0, null, 1));
        _columnsTableDcs.put("moduleType", new TableInfo.Column("moduleType", "TEXT", true, 0, null, 1));
        _columnsTableDcs.put("extendData", new TableInfo.Column("extendData", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDcs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDcs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDcs = new TableInfo("table_dcs", _columnsTableDcs, _foreignKeysTableDcs, _indicesTableDcs);
        final TableInfo _existingTableDcs = TableInfo.read(_db, "table_dcs");
        // Any difference in columns, types, nullability or key order fails the open with a message
        // showing the expected and found layouts.
        if (! _infoTableDcs.equals(_existingTableDcs)) {
          return new RoomOpenHelper.ValidationResult(false, "table_dcs(com.baidu.car.radio.sdk.cache.internal.base.entity.DcsEntity).\n"
                  + " Expected:\n" + _infoTableDcs + "\n"
                  + " Found:\n" + _existingTableDcs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e5e234ec9fcb0891618f318be2e2bb2b", "0e0331f8aa22916a8e266c858ed4b362");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the factory chosen in the configuration, so this class does
    // not pick the SQLite implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * 创建 invalidation tracker.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Room's own transaction methods are used so that invalidation observers are notified when
      // it ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_dcs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves the write-ahead log into the main file before compacting; the
      // cursor is closed right away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables; only table_dcs is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_dcs");
  }

  @Override
  public DcsDao getDcsDao() {
    // Double-checked locking on the volatile field creates exactly one DAO per database instance.
    if (_dcsDao != null) {
      return _dcsDao;
    } else {
      synchronized(this) {
        if(_dcsDao == null) {
          _dcsDao = new DcsCacheDaoImpl(this);
        }
        return _dcsDao;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The type converters the DAO needs, keyed by the DAO interface.
    _typeConvertersMap.put(DcsDao.class, DcsCacheDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist for this single-version schema.
    return Arrays.asList();
  }
}

/*
 * Builds and opens the SQLite database behind MediaUrlDatabase at schema version 1 with the single
 * table media_url, and hands out one shared MediaUrlDaoImpl. createOpenHelper installs a delegate
 * whose callbacks create, drop, validate and open the table and forward these events to any
 * registered RoomDatabase callbacks. The open helper itself is made by the factory held in the
 * configuration. clearAllTables and the invalidation tracker both cover only media_url.
 */
package com.baidu.car.radio.sdk.core.media.mediaurl;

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

/**
 * Concrete database for the media_url table. The column checks in onValidateSchema must match the CREATE
 * statement below, and both must match the statements in MediaUrlDaoImpl.
 */
public final class MediaUrlDatabase_Impl extends MediaUrlDatabase {
  /**
   * volatile ensures that a DAO published by one thread is seen fully built by other threads in
   * the unsynchronized fast path of getMediaUrlDao.
   */
  private volatile MediaUrlDao mediaUrlDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version. The first of the two strings after the delegate is
    // the same identity value written into room_master_table by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only media_url. Each entry of the list mCallbacks is then called with the same handle, in
        // list order.
        _db.execSQL("DROP TABLE IF EXISTS `media_url`");
        if (MediaUrlDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MediaUrlDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key (sourceId, moduleType) is what lets INSERT OR REPLACE in the
        // DAO overwrite a cached entry; both key columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `media_url` (`sourceId` TEXT NOT NULL, `isResourceAvailable` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `playUrl` TEXT, `playUrlHq` TEXT, `playUrlSq` TEXT, `try30sUrl` TEXT, `title` TEXT, `titleSubtext1` TEXT, `titleSubtext2` TEXT, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `image` TEXT, `isFavorited` INTEGER NOT NULL, `expireTime` TEXT, `quality` TEXT, `paymentType` TEXT, `isTryResource` INTEGER NOT NULL, `moduleType` TEXT NOT NULL, PRIMARY KEY(`sourceId`, `moduleType`))");
        // Stores the schema identity row so later opens can check it; the stored value must equal
        // the first string passed after the delegate.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60e7334cc201b4f665e792344650808c')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before internalInitInvalidationTracker(_db) and the loop run, so both see the field already set.
        MediaUrlDatabase_Impl.this.mDatabase = _db;
        MediaUrlDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (MediaUrlDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MediaUrlDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback gets the newly created database, in list order.
        if (MediaUrlDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) MediaUrlDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, NOT NULL flag, position in the primary key (0 for none)
        // and default. sourceId has position 1 and moduleType has position 2, matching the PRIMARY
        // KEY order in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMediaUrl = new HashMap<String, TableInfo.Column>(19);
        _columnsMediaUrl.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 1, null, 1));
        _columnsMediaUrl.put("isResourceAvailable", new TableInfo.Column("isResourceAvailable", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("vip", new TableInfo.Column("vip", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("playUrl", new TableInfo.Column("playUrl", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("playUrlHq", new TableInfo.Column("playUrlHq", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("playUrlSq", new TableInfo.Column("playUrlSq", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("try30sUrl", new TableInfo.Column("try30sUrl", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("titleSubtext1", new TableInfo.Column("titleSubtext1", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("titleSubtext2", new TableInfo.Column("titleSubtext2", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("tryBegin", new TableInfo.Column("tryBegin", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("tryEnd", new TableInfo.Column("tryEnd", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("isFavorited", new TableInfo.Column("isFavorited", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("expireTime", new TableInfo.Column("expireTime", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("paymentType", new TableInfo.Column("paymentType", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("isTryResource", new TableInfo.Column("isTryResource", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("moduleType", new TableInfo.Column("moduleType", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaUrl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaUrl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaUrl = new TableInfo("media_url", _columnsMediaUrl, _foreignKeysMediaUrl, _indicesMediaUrl);
        // Reads the live table's structure. Any difference in columns, types, nullability, key
        // order, foreign keys or indices fails validation.
        final TableInfo _existingMediaUrl = TableInfo.read(_db, "media_url");
        if (! _infoMediaUrl.equals(_existingMediaUrl)) {
          // An invalid result carries the expected and found descriptions, and opening the
          // database fails with that text.
          return new RoomOpenHelper.ValidationResult(false, "media_url(com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean).\n"
                  + " Expected:\n" + _infoMediaUrl + "\n"
                  + " Found:\n" + _existingMediaUrl);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes triggers for full-text tables before migrating; this schema declares none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "60e7334cc201b4f665e792344650808c", "94a6fd9f150ad1b131c0f8513ad654f3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, because the delete, checkpoint and VACUUM below can be
    // slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `media_url`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs after the transaction ends. VACUUM then runs only when no outer
      // transaction is open, since SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only media_url is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_url");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to its converter dependencies, which are an empty list.
    _typesMap.put(MediaUrlDao.class, MediaUrlDaoImpl.getDependencies());
    return _typesMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared for this schema.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  MediaUrlDao getMediaUrlDao() {
    // Double-checked locking: the unsynchronized read serves later calls, and the second check
    // inside the lock keeps two threads from each building a DAO.
    if (mediaUrlDao != null) {
      return mediaUrlDao;
    } else {
      synchronized(this) {
        if(mediaUrlDao == null) {
          mediaUrlDao = new MediaUrlDaoImpl(this);
        }
        return mediaUrlDao;
      }
    }
  }
}

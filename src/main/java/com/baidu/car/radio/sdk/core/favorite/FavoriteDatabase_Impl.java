/*
 * Builds and opens the Room database behind FavoriteDatabase: it creates table_favorite at schema
 * version 1, checks on open that the existing table still has the expected columns and key, and
 * hands out one FavoriteDaoImpl. createOpenHelper wires a RoomOpenHelper delegate into the
 * configured SQLite helper factory. The delegate's hooks run on create, open, migration and
 * validation, and they forward create, open and destructive-migration events to any registered
 * RoomDatabase.Callback. clearAllTables empties the table and compacts the file, and the
 * invalidation tracker watches table_favorite for changes.
 */
package com.baidu.car.radio.sdk.core.favorite;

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

/** Auto generated */
public final class FavoriteDatabase_Impl extends FavoriteDatabase {

  /**
   * Volatile, so a DAO published by one thread under the lock in favoriteDao() is seen fully built
   * by threads that read it without locking.
   */
  private volatile FavoriteDao _favoriteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The 1 given to the delegate is the schema version; the two strings after the delegate are
    // the identity hashes that RoomOpenHelper checks against the value kept in room_master_table
    // when the file opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
          @Override
          public void createAllTables(SupportSQLiteDatabase _db) {
            // The composite primary key on (sourceId, moduleType) is what lets INSERT OR REPLACE
            // in FavoriteDaoImpl overwrite an existing favorite instead of adding a duplicate.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `table_favorite` (`sourceId` TEXT NOT NULL, `moduleType` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isModify` INTEGER NOT NULL, PRIMARY KEY(`sourceId`, `moduleType`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Records the schema identity hash, so the next open can tell whether the file matches
            // this schema.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '504c955f4a75e273ca64553884dbe0f1')");
          }

          @Override
          public void dropAllTables(SupportSQLiteDatabase _db) {
            // Runs when Room discards the old schema, which the manager allows through
            // fallbackToDestructiveMigration; all stored favorites are lost, and each callback is
            // told through onDestructiveMigration.
            _db.execSQL("DROP TABLE IF EXISTS `table_favorite`");
            if (FavoriteDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) FavoriteDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          public void onCreate(SupportSQLiteDatabase _db) {
            if (FavoriteDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) FavoriteDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(SupportSQLiteDatabase _db) {
            // The open database is stored and the invalidation tracker set up before the callbacks
            // run, so a callback that queries already sees a ready database.
            FavoriteDatabase_Impl.this.mDatabase = _db;
            FavoriteDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (FavoriteDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                ((RoomDatabase.Callback) FavoriteDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(SupportSQLiteDatabase _db) {
          }

          @Override
          public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Each Column gives name, type, NOT NULL and its position in the primary key: 1 and 2
            // order the composite key, and 0 means the column is not part of it.
            final HashMap<String, TableInfo.Column> _columnsTableFavorite = new HashMap<String, TableInfo.Column>(4);
            _columnsTableFavorite.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 1, null, 1));
            _columnsTableFavorite.put("moduleType", new TableInfo.Column("moduleType", "TEXT", true, 2, null, 1));
            _columnsTableFavorite.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
            _columnsTableFavorite.put("isModify", new TableInfo.Column("isModify", "INTEGER", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysTableFavorite = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesTableFavorite = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoTableFavorite = new TableInfo("table_favorite", _columnsTableFavorite, _foreignKeysTableFavorite, _indicesTableFavorite);
            final TableInfo _existingTableFavorite = TableInfo.read(_db, "table_favorite");
            // Any difference, such as a missing column or another key order, returns a failed
            // result whose message prints the expected and the found table.
            if (! _infoTableFavorite.equals(_existingTableFavorite)) {
              return new RoomOpenHelper.ValidationResult(false, "table_favorite(com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean).\n"
                      + " Expected:\n" + _infoTableFavorite + "\n"
                      + " Found:\n" + _existingTableFavorite);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "504c955f4a75e273ca64553884dbe0f1", "79cf6a6e79e13cf2f458220232709a7d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context)
        .name(_configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread is rejected, even though the manager enables main-thread
    // queries for the DAO.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_favorite`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint is forced, and VACUUM runs only when no
      // outer transaction is still open, since SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are involved, so only table_favorite is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_favorite");
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports that the DAO needs no type converters.
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock keeps two racing threads from each building a DAO.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }
}

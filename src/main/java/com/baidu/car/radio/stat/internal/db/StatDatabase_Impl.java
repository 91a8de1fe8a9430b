/*
 * Room's concrete database for the single qn_backup_data table. createOpenHelper wires a
 * schema-version-1 delegate into the configured SQLite helper factory. That delegate creates or
 * drops the table, records the identity hash, validates the live schema and, on open, stores the
 * database and starts invalidation tracking. Callbacks registered on the builder are forwarded at
 * create, open and destructive migration. getBackupDao lazily hands out one shared BackupDaoImpl,
 * and clearAllTables wipes the table and compacts the file.
 */
package com.baidu.car.radio.stat.internal.db;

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

import com.baidu.car.radio.stat.internal.db.dao.BackupDao;
import com.baidu.car.radio.stat.internal.db.dao.BackupDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatDatabase_Impl
        extends StatDatabase {

    /**
     * volatile so the double-checked locking in getBackupDao publishes a fully constructed DAO to
     * other threads.
     */
    private volatile BackupDao backupDao;


    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The two hash strings passed after the delegate are identity hashes
        // that Room compares with the one stored in room_master_table to detect schema changes.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration. The table is dropped first and then each
                // registered callback is notified.
                _db.execSQL("DROP TABLE IF EXISTS `qn_backup_data`");
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is AUTOINCREMENT, so an insert that supplies NULL for id gets a new,
                // never-reused key. The other columns are NOT NULL.
                _db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `qn_backup_data` (`eventType` INTEGER NOT NULL, `json` TEXT NOT NULL, `saveTimestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single fixed row holding the current identity hash for
                // the next open to compare.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "
                        + "'0ff7b5652c2dafebc5ba775fa0c82069')");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before the invalidation tracker is initialised
                // with it. Callbacks run after both steps.
                StatDatabase_Impl.this.mDatabase = _db;
                StatDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (StatDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) StatDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema has four columns, all NOT NULL, with only id as primary key
                // at position 1. It has no foreign keys and no indices.
                final HashMap<String, TableInfo.Column> _columnsQnBackupData = new HashMap<String,
                        TableInfo.Column>(4);
                _columnsQnBackupData.put("eventType", new TableInfo.Column("eventType", "INTEGER", true, 0,
                        null,
                        1));
                _columnsQnBackupData.put("json", new TableInfo.Column("json", "TEXT", true, 0, null,
                        1));
                _columnsQnBackupData.put("saveTimestamp", new TableInfo.Column("saveTimestamp", "INTEGER",
                        true, 0, null, 1));
                _columnsQnBackupData.put("id",
                        new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysQnBackupData = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesQnBackupData = new HashSet<>(0);
                final TableInfo _infoQnBackupData = new TableInfo("qn_backup_data",
                        _columnsQnBackupData, _foreignKeysQnBackupData, _indicesQnBackupData);
                final TableInfo _existingQnBackupData = TableInfo.read(_db,
                        "qn_backup_data");
                // Any difference from the table read from disk produces a failed result whose
                // message shows the expected and found layouts, and Room then refuses to open the
                // database.
                if (!_infoQnBackupData.equals(_existingQnBackupData)) {
                    return new RoomOpenHelper.ValidationResult(false, "qn_backup_data(com.baidu"
                            + ".car.radio.stat.internal.db.entity.BackupEntity).\n"
                            + " Expected:\n" + _infoQnBackupData + "\n"
                            + " Found:\n" + _existingQnBackupData);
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
        }, "0ff7b5652c2dafebc5ba775fa0c82069", "468ce12abbaf13d85c4875a750273cbf");
        // The file name comes from the builder configuration, which StatDatabase.init sets to
        // "QN_STAT".
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Applies Room's main-thread rule before touching the database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted inside a transaction, so a failure leaves the table unchanged.
            _db.execSQL("DELETE FROM `qn_backup_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL is checkpointed and then vacuumed to reclaim file space. VACUUM is skipped
            // while a transaction is still open, because SQLite rejects it there.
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
        // Only qn_backup_data is tracked, with no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "qn_backup_data");
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are defined, so a version change needs explicit migrations or falls
        // back to destructive behaviour.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        // The DAO declares no Room-registered converters, so this entry maps to an empty list.
        _typeConvertersMap.put(BackupDao.class, BackupDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public BackupDao getBackupDao() {
        // The lock is skipped once the DAO exists, and the second null check inside the lock
        // ensures only one instance is ever created.
        if (backupDao != null) {
            return backupDao;
        } else {
            synchronized(this) {
                if(backupDao == null) {
                    backupDao = new BackupDaoImpl(this);
                }
                return backupDao;
            }
        }
    }
}

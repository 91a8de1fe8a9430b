/*
 * Supplies the Room database behind AudioSubscriptionDatabase, holding the single
 * audio_subscription table at schema version 1. createOpenHelper wires an open helper whose
 * delegate creates, drops and validates that table, and starts invalidation tracking when the file
 * is opened. The other overrides give Room the table set, migrations and converters it asks for.
 * audioSubscriptionDao builds one DAO bound to this database on first use and returns that same
 * instance afterwards.
 */
package com.baidu.car.radio.sdk.core.favorite.audio;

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

@SuppressWarnings("unchecked")
public final class AudioSubscriptionDatabase_Impl extends AudioSubscriptionDatabase {
    /**
     * volatile, so the unlocked null check in audioSubscriptionDao sees a DAO that another thread
     * has fully built.
     */
    private volatile AudioSubscriptionDao _audioSubscriptionDao;

    @Override
    public void clearAllTables() {
        // Room's thread check runs before any table is touched.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `audio_subscription`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes it back to the main file.
            // VACUUM then shrinks the file, but only when no outer transaction is still open,
            // because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only audio_subscription is observed for changes; there are no shadow tables or views to
        // map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audio_subscription");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist. With the destructive fallback the manager sets, a version
        // change drops the table and recreates it through dropAllTables and createAllTables.
        return Arrays.asList();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate(1) is the schema version. The two strings after the delegate are identity
        // hashes that RoomOpenHelper compares with the hash stored in room_master_table when the
        // file opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Runs on a destructive migration: the table is dropped and every registered
                // callback is told, before createAllTables rebuilds the schema.
                db.execSQL("DROP TABLE IF EXISTS `audio_subscription`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Stored first, so the invalidation tracking and open callbacks that follow work
                // on the database just opened.
                mDatabase = db;
                AudioSubscriptionDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // albumId is TEXT NOT NULL and the primary key, which lets the DAO's INSERT OR
                // REPLACE keep one row per album. The master table records the identity hash that
                // later opens check.
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio_subscription` (`albumId` TEXT NOT NULL, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6738040c737ed266871ab2516aca586')");
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes full-text sync triggers before a migration, although the table set here
                // declares no full-text tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsAudioSubscription = new HashMap<String, TableInfo.Column>(2);
                _columnsAudioSubscription.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 1, null, 1));
                _columnsAudioSubscription.put("subscribed", new TableInfo.Column("subscribed", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAudioSubscription = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAudioSubscription = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAudioSubscription = new TableInfo("audio_subscription", _columnsAudioSubscription, _foreignKeysAudioSubscription, _indicesAudioSubscription);
                final TableInfo _existingAudioSubscription = TableInfo.read(db, "audio_subscription");
                // A table whose columns, keys or indices differ from the expected description
                // fails validation, and the message shows both the expected and the found layout.
                if (!_infoAudioSubscription.equals(_existingAudioSubscription)) {
                    return new RoomOpenHelper.ValidationResult(false, "audio_subscription(com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionEntity).\n"
                            + " Expected:\n" + _infoAudioSubscription + "\n"
                            + " Found:\n" + _existingAudioSubscription);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f6738040c737ed266871ab2516aca586", "7f6cdfcfced547bf4d9ecc8d4f23f493");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the configuration builds the actual helper, named by config.name, which
        // the manager sets to audio_subscription.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AudioSubscriptionDao.class, AudioSubscriptionDaoImpl.dependencies());
        return _typeConvertersMap;
    }

    @Override
    public AudioSubscriptionDao audioSubscriptionDao() {
        // Double-checked locking: once the DAO exists, the fast path skips synchronization, and
        // the second check under the lock stops two threads from each building one.
        if (_audioSubscriptionDao != null) {
            return _audioSubscriptionDao;
        } else {
            synchronized(this) {
                if(_audioSubscriptionDao == null) {
                    _audioSubscriptionDao = new AudioSubscriptionDaoImpl(this);
                }
                return _audioSubscriptionDao;
            }
        }
    }
}

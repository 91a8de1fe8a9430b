/*
 * Concrete Room database for play history, at schema version 2 with the single table play_history.
 * createOpenHelper wires up a delegate that creates, drops, validates and opens the schema, then
 * passes it to the configured SQLite helper factory. On open, the delegate stores the database and
 * starts invalidation tracking before any user callbacks run. historyDao lazily builds one DAO per
 * database instance, clearAllTables wipes the table, and no auto-migrations or type converters are
 * registered.
 */
package com.baidu.car.radio.sdk.player.internal;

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

public final class HistoryDatabase_Impl extends HistoryDatabase {
    /**
     * Volatile so that the unsynchronized first read in historyDao sees a fully published DAO.
     */
    private volatile HistoryDao _historyDao;

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is created for version 2, and the first hash string passed after it is the
        // same value that createAllTables writes into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the only table and then tells every registered callback about the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `play_history`");
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) HistoryDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // source_id is the primary key, play_item and access_time are NOT NULL, and title
                // and module may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `play_history` (`source_id` TEXT NOT NULL, `title` TEXT, `module` TEXT, `access_time` INTEGER NOT NULL, `play_item` TEXT NOT NULL, PRIMARY KEY(`source_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '472893e2523a97ec830483107694051a')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and the invalidation tracker are set up before the onOpen
                // callbacks run.
                HistoryDatabase_Impl.this.mDatabase = db;
                HistoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) HistoryDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                if (HistoryDatabase_Impl.this.mCallbacks != null) {
                    int size = HistoryDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) HistoryDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns mirror the CREATE TABLE statement, with source_id as primary
                // key position 1. Any mismatch with the table read from disk fails validation, and
                // the message shows both layouts.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(5);
                hashMap.put("source_id", new TableInfo.Column("source_id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("module", new TableInfo.Column("module", "TEXT", false, 0, null, 1));
                hashMap.put("access_time", new TableInfo.Column("access_time", "INTEGER", true, 0, null, 1));
                hashMap.put("play_item", new TableInfo.Column("play_item", "TEXT", true, 0, null, 1));
                TableInfo expected = new TableInfo("play_history", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "play_history");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_history(com.baidu.car.radio.sdk.player.internal.History).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "472893e2523a97ec830483107694051a", "4b9d8a55d564fb619204f767fd28b410");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public void clearAllTables() {
        // Must not run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `play_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes the changes into the main
            // database file. VACUUM then shrinks the file, and it runs only when no transaction is
            // open, because SQLite refuses it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks play_history so that Room observers are notified of its changes; there are no
        // views or shadow tables to map.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "play_history");
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // HistoryDaoImpl needs no converters, so the map holds a single entry with an empty list.
        hashMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDatabase
    public HistoryDao historyDao() {
        HistoryDao historyDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the lock stops two threads from each creating one.
        if (this._historyDao != null) {
            return this._historyDao;
        }
        synchronized (this) {
            if (this._historyDao == null) {
                this._historyDao = new HistoryDaoImpl(this);
            }
            historyDao = this._historyDao;
        }
        return historyDao;
    }
}

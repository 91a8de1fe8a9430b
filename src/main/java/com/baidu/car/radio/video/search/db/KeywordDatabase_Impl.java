/*
 * Implements KeywordDatabase on Room: it creates, validates and drops the keywords table, clears
 * it on request and hands out one shared KeywordDao. createOpenHelper wires a RoomOpenHelper
 * delegate for schema version 2 into the configured SQLite open helper. That delegate's hooks run
 * the table SQL and forward create, open and destructive-migration events to any registered
 * callbacks. The invalidation tracker watches the keywords table so that observers learn of
 * changes.
 */
package com.baidu.car.radio.video.search.db;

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

public final class KeywordDatabase_Impl extends KeywordDatabase {
    private volatile KeywordDao _keywordDao;

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 2 is the schema version. RoomOpenHelper compares the two hash strings with the identity
        // stored in the database to tell whether the schema changed.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // keyword is the primary key and neither column allows NULL, so the table holds
                // one row per distinct keyword.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`keyword` TEXT NOT NULL, `access_time` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b791fdb81406a869b4fb1e246893395f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs when Room throws the schema away, as under fallbackToDestructiveMigration.
                // The callbacks are told after the table is dropped.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `keywords`");
                if (KeywordDatabase_Impl.this.mCallbacks != null) {
                    int size = KeywordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) KeywordDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (KeywordDatabase_Impl.this.mCallbacks != null) {
                    int size = KeywordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) KeywordDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before internalInitInvalidationTracker and before the callbacks run, so they
                // all see the open database.
                KeywordDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                KeywordDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (KeywordDatabase_Impl.this.mCallbacks != null) {
                    int size = KeywordDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) KeywordDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The expected schema has keyword as TEXT NOT NULL at primary-key position 1,
                // access_time as INTEGER NOT NULL outside the key, and no foreign keys or indices.
                // Any difference from the table read back from the file fails validation, and the
                // message carries both descriptions.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(2);
                hashMap.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, 1));
                hashMap.put("access_time", new TableInfo.Column("access_time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("keywords", hashMap, hashSet, indices);
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "keywords");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "keywords(com.baidu.car.radio.video.search.db.Keyword).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "b791fdb81406a869b4fb1e246893395f", "9d555fcfed4ef6f1081f83cd84276438");
        // Uses the name and factory from the builder's configuration, so the file is the one
        // chosen in KeywordDatabase.getInstance.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(callback).build());
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows inside a transaction, then forces a full WAL checkpoint so that the
        // deletion reaches the main database file.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `keywords`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only the keywords table is tracked, since there are no FTS shadow tables or views.
        return new InvalidationTracker(this, shadowTables, viewTables, "keywords");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO to its list of converters, which KeywordDaoImpl reports as empty.
        hashMap.put(KeywordDao.class, KeywordDaoImpl.getDependencies());
        return hashMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public KeywordDao keywordDao() {
        KeywordDao keywordDao;
        // Double-checked locking on the volatile field builds one KeywordDaoImpl per database
        // object, even when threads race on the first call.
        if (this._keywordDao != null) {
            return this._keywordDao;
        }
        synchronized (this) {
            if (this._keywordDao == null) {
                this._keywordDao = new KeywordDaoImpl(this);
            }
            keywordDao = this._keywordDao;
        }
        return keywordDao;
    }
}

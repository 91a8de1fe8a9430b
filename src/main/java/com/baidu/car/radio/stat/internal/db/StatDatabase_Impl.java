package com.baidu.car.radio.stat.internal.db;

import androidx.room.b.g;
import androidx.room.n;
import androidx.room.v;
import androidx.room.x;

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

    private volatile BackupDao backupDao;


    @Override
    protected androidx.k.a.d_2 b(androidx.room.f configuration) {
        final x _openHelper = new x(configuration, new x.a_2(1) {
            @Override
            public void a(androidx.k.a.c_2 _db) {
                // The backup table is dropped first, and then every registered callback is
                // notified with the same database.
                _db.c("DROP TABLE IF EXISTS `qn_backup_data`");
                if (StatDatabase_Impl.this.c != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.c.size(); _i < _size; _i++) {
                        ((v.b_2) StatDatabase_Impl.this.c.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void b(androidx.k.a.c_2 _db) {
                // All columns are NOT NULL, and id is an autoincrement primary key, so the
                // database assigns ids when none is given.
                _db.c(
                        "CREATE TABLE IF NOT EXISTS `qn_backup_data` (`eventType` INTEGER NOT NULL, `json` TEXT NOT NULL, `saveTimestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                        + "identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 keeps exactly one row. This hash must be
                // the same string as the first hash passed along with these callbacks.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "
                        + "'0ff7b5652c2dafebc5ba775fa0c82069')");
            }

            @Override
            public void c(androidx.k.a.c_2 _db) {
                // The database is stored before the callbacks run, so they see it already set.
                StatDatabase_Impl.this.a_5 = _db;
                StatDatabase_Impl.this.a(_db);
                if (StatDatabase_Impl.this.c != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.c.size(); _i < _size; _i++) {
                        ((v.b_2) StatDatabase_Impl.this.c.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void d(androidx.k.a.c_2 _db) {
                if (StatDatabase_Impl.this.c != null) {
                    for (int _i = 0, _size = StatDatabase_Impl.this.c.size(); _i < _size; _i++) {
                        ((v.b_2) StatDatabase_Impl.this.c.get(_i)).a(_db);
                    }
                }
            }

            @Override
            protected x.b_2 f(androidx.k.a.c_2 _db) {
                final HashMap<String, g.a_2> _columnsQnBackupData = new HashMap<String,
                        g.a_2>(4);
                // These names and types must stay in step with the CREATE TABLE statement above.
                // If they differ, the comparison below reports a mismatch.
                _columnsQnBackupData.put("eventType", new g.a_2("eventType", "INTEGER", true, 0,
                        null,
                        1));
                _columnsQnBackupData.put("json", new g.a_2("json", "TEXT", true, 0, null,
                        1));
                _columnsQnBackupData.put("saveTimestamp", new g.a_2("saveTimestamp", "INTEGER",
                        true, 0, null, 1));
                _columnsQnBackupData.put("id",
                        new g.a_2("id", "INTEGER", true, 1, null, 1));
                // Both sets are empty because the table has no foreign keys or indices. Adding one
                // to the table means adding it here too.
                final HashSet<g.b_2> _foreignKeysQnBackupData = new HashSet<>(0);
                final HashSet<g.d_2> _indicesQnBackupData = new HashSet<>(0);
                final g _infoQnBackupData = new g("qn_backup_data",
                        _columnsQnBackupData, _foreignKeysQnBackupData, _indicesQnBackupData);
                final g _existingQnBackupData = g.a(_db,
                        "qn_backup_data");
                // A mismatch returns false with a message that lists both the expected and the
                // found table definitions.
                if (!_infoQnBackupData.equals(_existingQnBackupData)) {
                    return new x.b_2(false, "qn_backup_data(com.baidu"
                            + ".car.radio.stat.internal.db.entity.BackupEntity).\n"
                            + " Expected:\n" + _infoQnBackupData + "\n"
                            + " Found:\n" + _existingQnBackupData);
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
        }, "0ff7b5652c2dafebc5ba775fa0c82069", "468ce12abbaf13d85c4875a750273cbf");
        final androidx.k.a.d_2.b_2 _sqliteConfig = androidx.k.a.d_2.b_2.a(configuration.b)
                .a(configuration.c)
                .a(_openHelper).a();
        final androidx.k.a.d_2 _helper = configuration.a.b(_sqliteConfig);
        return _helper;
    }

    @Override
    protected n d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // qn_backup_data is the only table passed here, with no shadow tables or views.
        return new n(this, _shadowTablesMap, _viewTables, "qn_backup_data");
    }

    @Override
    public List<androidx.room.a.b_2> a(
            Map<Class<? extends androidx.room.a.a_2>, androidx.room.a.a_2> autoMigrationSpecsMap) {
        // There are no automatic migrations.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends androidx.room.a.a_2>> f() {
        final HashSet<Class<? extends androidx.room.a.a_2>> _autoMigrationSpecsSet =
                new HashSet<Class<? extends androidx.room.a.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> e() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        // BackupDao needs no type converters, so its list is empty.
        _typeConvertersMap.put(BackupDao.class, BackupDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public BackupDao getBackupDao() {
        // The volatile field and the second null check inside the lock make sure at most one
        // BackupDaoImpl is created, even when several callers arrive at once.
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

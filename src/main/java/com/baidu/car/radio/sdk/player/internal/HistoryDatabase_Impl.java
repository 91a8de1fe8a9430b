package com.baidu.car.radio.sdk.player.internal;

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

/**
 * Builds the play_history schema, checks that an existing file matches it, and hands out a single
 * HistoryDao.
 */
public final class HistoryDatabase_Impl extends HistoryDatabase {
    private volatile HistoryDao _historyDao;

    @Override
    public List<androidx.room.a.b_2> a(Map<Class<? extends androidx.room.a.a_2>, androidx.room.a.a_2> map) {
        return Arrays.asList(new androidx.room.a.b_2[0]);
    }

    @Override
    protected androidx.k.a.d_2 b(androidx.room.f configuration) {
        // The same hash string is written into room_master_table below and passed to this helper,
        // so both must change together whenever the schema changes.
        x openHelper = new x(configuration, new x.a_2(2) {
            @Override
            public void g(androidx.k.a.c_2 db) {
                androidx.room.b.c_2.a(db);
            }

            @Override
            public void a(androidx.k.a.c_2 db) {
                // Dropping the table discards every stored history row before the callbacks in the
                // list run.
                db.c("DROP TABLE IF EXISTS `play_history`");
                if (HistoryDatabase_Impl.this.c != null) {
                    int size = HistoryDatabase_Impl.this.c.size();
                    for (int i = 0; i < size; i++) {
                        ((v.b_2) HistoryDatabase_Impl.this.c.get(i)).c(db);
                    }
                }
            }

            @Override // androidx.room.x.a_2
            public void b(androidx.k.a.c_2 db) {
                // source_id is the primary key, so a second insert with the same source_id
                // replaces the earlier row. source_id, access_time and play_item reject null.
                db.c("CREATE TABLE IF NOT EXISTS `play_history` (`source_id` TEXT NOT NULL, `title` TEXT, `module` TEXT, `access_time` INTEGER NOT NULL, `play_item` TEXT NOT NULL, PRIMARY KEY(`source_id`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, however often this runs.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '472893e2523a97ec830483107694051a')");
            }

            @Override // androidx.room.x.a_2
            public void c(androidx.k.a.c_2 db) {
                HistoryDatabase_Impl.this.a_5 = db;
                HistoryDatabase_Impl.this.a(db);
                if (HistoryDatabase_Impl.this.c != null) {
                    int size = HistoryDatabase_Impl.this.c.size();
                    for (int i = 0; i < size; i++) {
                        ((v.b_2) HistoryDatabase_Impl.this.c.get(i)).b(db);
                    }
                }
            }

            @Override // androidx.room.x.a_2
            protected void d(androidx.k.a.c_2 db) {
                if (HistoryDatabase_Impl.this.c != null) {
                    int size = HistoryDatabase_Impl.this.c.size();
                    for (int i = 0; i < size; i++) {
                        ((v.b_2) HistoryDatabase_Impl.this.c.get(i)).a(db);
                    }
                }
            }

            @Override // androidx.room.x.a_2
            protected x.b_2 f(androidx.k.a.c_2 db) {
                // These five column entries must match the CREATE TABLE statement in type,
                // nullability and primary-key position. A difference makes the check below fail.
                HashMap<String, g.a_2> hashMap = new HashMap<>(5);
                hashMap.put("source_id", new g.a_2("source_id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new g.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("module", new g.a_2("module", "TEXT", false, 0, null, 1));
                hashMap.put("access_time", new g.a_2("access_time", "INTEGER", true, 0, null, 1));
                hashMap.put("play_item", new g.a_2("play_item", "TEXT", true, 0, null, 1));
                // The empty sets mean the table is expected to have no foreign keys and no
                // indices.
                g expected = new g("play_history", hashMap, new HashSet<g.b_2>(0), new HashSet<g.d_2>(0));
                g existing = g.a(db, "play_history");
                // On a mismatch, the message lists both the expected and the found table so the
                // differing column can be seen.
                if (!expected.equals(existing)) {
                    return new x.b_2(false, "play_history(com.baidu.car.radio.sdk.player.internal.History).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new x.b_2(true, null);
            }

            @Override
            public void h(androidx.k.a.c_2 db) {
            }
        }, "472893e2523a97ec830483107694051a", "4b9d8a55d564fb619204f767fd28b410");
        return configuration.a.b(androidx.k.a.d_2.b_2.a(configuration.b).a(configuration.c).a(openHelper).a());
    }

    @Override // androidx.room.v
    protected n d() {
        // Only play_history is registered, and no view is mapped onto tables.
        return new n(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "play_history");
    }

    @Override // androidx.room.v
    protected Map<Class<?>, List<Class<?>>> e() {
        HashMap hashMap = new HashMap();
        hashMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.v
    public Set<Class<? extends androidx.room.a.a_2>> f() {
        return new HashSet<>();
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDatabase
    public HistoryDao historyDao() {
        HistoryDao historyDao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads from each creating one.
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

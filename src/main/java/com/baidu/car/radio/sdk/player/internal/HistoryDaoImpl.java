package com.baidu.car.radio.sdk.player.internal;

import android.database.Cursor;

import androidx.k.a.g;
import androidx.room.ac;
import androidx.room.i;
import androidx.room.v;
import androidx.room.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of HistoryDao over play_history.
 */
public final class HistoryDaoImpl implements HistoryDao {
    private final ac __preparedStmtOfDeleteByModule;
    private final ac __preparedStmtOfDeleteBySourceId;
    private final v __db;
    private final i<History> __insertionAdapterOfHistory;

    public HistoryDaoImpl(v database) {
        this.__db = database;
        this.__insertionAdapterOfHistory = new i<History>(database) {
            @Override // androidx.room.i
            public String a() {
                // OR REPLACE relies on the source_id primary key to overwrite earlier entries for
                // the same item.
                return "INSERT OR REPLACE INTO `play_history` (`source_id`,`title`,`module`,`access_time`,`play_item`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(g statement, History history) {
                if (history.sourceId == null) {
                    statement.a(1);
                } else {
                    statement.a(1, history.sourceId);
                }
                if (history.title == null) {
                    statement.a(2);
                } else {
                    statement.a(2, history.title);
                }
                if (history.module == null) {
                    statement.a(3);
                } else {
                    statement.a(3, history.module);
                }
                statement.a(4, history.accessTime);
                if (history.playItem == null) {
                    statement.a(5);
                } else {
                    statement.a(5, history.playItem);
                }
            }
        };
        this.__preparedStmtOfDeleteBySourceId = new ac(database) {
            @Override // androidx.room.ac
            public String a() {
                return "DELETE FROM play_history WHERE source_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByModule = new ac(database) {
            @Override // androidx.room.ac
            public String a() {
                return "DELETE FROM play_history WHERE module = ?";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public List<History> getHistoriesByModule(String module) {
        // "module = ?" with a bound NULL is never true, so a null module returns an empty list.
        y query = y.a("SELECT * FROM play_history WHERE module = ? ORDER BY access_time desc", 1);
        if (module == null) {
            query.a(1);
        } else {
            query.a(1, module);
        }
        this.__db.i();
        Cursor cursor = androidx.room.b.c_2.a(this.__db, query, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so SELECT * column order
            // does not matter.
            int sourceIdIndex = androidx.room.b.b_2.b(cursor, "source_id");
            int titleIndex = androidx.room.b.b_2.b(cursor, "title");
            int moduleIndex = androidx.room.b.b_2.b(cursor, "module");
            int accessTimeIndex = androidx.room.b.b_2.b(cursor, "access_time");
            int playItemIndex = androidx.room.b.b_2.b(cursor, "play_item");
            // With no matching rows the result is an empty list, never null.
            List<History> histories = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                histories.add(new History(cursor.isNull(sourceIdIndex) ? null : cursor.getString(sourceIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(moduleIndex) ? null : cursor.getString(moduleIndex), cursor.isNull(playItemIndex) ? null : cursor.getString(playItemIndex), cursor.getLong(accessTimeIndex)));
            }
            return histories;
        } finally {
            // The cursor and the query are released in finally, even when reading a row throws.
            cursor.close();
            query.a();
        }
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public void insert(History... histories) {
        this.__db.i();
        // All given rows are written inside one transaction that is always ended in finally, so a
        // failure part way does not leave only some rows stored.
        this.__db.j();
        try {
            this.__insertionAdapterOfHistory.a(histories);
            this.__db.n();
        } finally {
            this.__db.k();
        }
    }

    @Override // com.baidu.car.radio.sdk.player.internal.HistoryDao
    public void deleteByModule(String module) {
        this.__db.i();
        // The shared statement is handed back in finally so the next call can reuse it.
        g statement = this.__preparedStmtOfDeleteByModule.c();
        if (module == null) {
            statement.a(1);
        } else {
            statement.a(1, module);
        }
        this.__db.j();
        try {
            statement.a();
            this.__db.n();
        } finally {
            this.__db.k();
            this.__preparedStmtOfDeleteByModule.a(statement);
        }
    }
}

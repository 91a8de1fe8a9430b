package com.baidu.car.radio.stat.internal.db;

import a.f.b.e_2;
import a.f.b.j;
import a.m;

import android.content.Context;

import androidx.room.u;
import androidx.room.v;

import com.baidu.car.radio.stat.internal.db.dao.BackupDao;

/**
 * 数据库定义
 */
@m
public abstract class StatDatabase extends v {
    /**
     * BackupDao
     *
     * @return value
     */
    public abstract BackupDao getBackupDao();

    /**
     * Holds null until Companion.init stores a database. Calling init again replaces the stored
     * instance.
     */
    private static StatDatabase instance;

    public static final void setInstance(StatDatabase instance) {
        StatDatabase.instance = instance;
    }

    public static final StatDatabase getInstance() {
        return instance;
    }

    /**
     * Companion
     */
    @m
    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }

        /**
         * StatDatabase
         *
         * @return value
         */
        public final StatDatabase getInstance() {
            StatDatabase database = StatDatabase.getInstance();
            j.a(database);
            return database;
        }

        /**
         * init
         *
         * @param context context
         */
        public final void init(Context context) {
            j.d(context, "context");
            // The application context is used, so the stored database never holds on to the
            // Context that was passed in. The database file name is "QN_STAT".
            StatDatabase db = u.a(context.getApplicationContext(), StatDatabase.class, "QN_STAT").a().c();
            StatDatabase.setInstance(db);
        }
    }

    /**
     * Companion
     */
    public static final Companion Companion = new Companion(null);
}

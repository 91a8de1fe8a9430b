/*
 * Declares the Room database for the stat backup table, exposing BackupDao as its only DAO. One
 * shared instance is kept in a static field. It is created by Companion.init, or by initialize,
 * which delegates to it, and is read through getInstance. The static getInstance returns null
 * before init runs, while Companion.getInstance fails with an exception in that case, so init must
 * be called first.
 */
package com.baidu.car.radio.stat.internal.db;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.baidu.car.radio.stat.internal.db.dao.BackupDao;

/**
 * 数据库定义
 */
public abstract class StatDatabase extends RoomDatabase {
    /**
     * BackupDao
     *
     * @return value
     */
    public abstract BackupDao getBackupDao();

    /**
     * Set only through setInstance. Each init call replaces the previous database object here.
     */
    private static StatDatabase instance;

    public static final void setInstance(StatDatabase instance) {
        StatDatabase.instance = instance;
    }

    /**
     * Opens the statistics database; the same as {@code Companion.init}.
     */
    public static void initialize(Context context) {
        Companion.init(context);
    }

    public static final StatDatabase getInstance() {
        return instance;
    }

    /**
     * Companion
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Kotlin-style companion constructor whose marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * StatDatabase
         *
         * @return value
         */
        public final StatDatabase getInstance() {
            StatDatabase database = StatDatabase.getInstance();
            // Throws if init has not run yet, so callers never receive null from this path.
            Intrinsics.checkNotNull(database);
            return database;
        }

        /**
         * init
         *
         * @param context context
         */
        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Opens the database file "QN_STAT" with the application context, so no Activity is
            // held. allowMainThreadQueries lets blocking calls such as countBackups run on the
            // main thread.
            StatDatabase db = Room.databaseBuilder(context.getApplicationContext(), StatDatabase.class, "QN_STAT").allowMainThreadQueries().build();
            StatDatabase.setInstance(db);
        }
    }

    /**
     * Companion
     */
    public static final Companion Companion = new Companion(null);
}

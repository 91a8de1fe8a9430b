package com.baidu.car.radio.sdk.core.favorite;

import android.database.Cursor;

import androidx.k.a.g;
import androidx.room.ac;
import androidx.room.b.b_2;
import androidx.room.b.c_2;
import androidx.room.i;
import androidx.room.v;
import androidx.room.y;

import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;

import java.util.Collections;
import java.util.List;

/**
 * Auto generated
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    private final v database;

    private final i<FavoriteBean> insertionAdapter;

    private final ac updateStatement;

    private final ac deleteByModuleStatement;

    private final ac deleteAllStatement;

    public FavoriteDaoImpl(v database) {
        this.database = database;
        this.insertionAdapter = new i<FavoriteBean>(database) {
            @Override
            public String a() {
                // OR REPLACE makes an insert for an existing sourceId and moduleType pair
                // overwrite that row, flags included.
                return "INSERT OR REPLACE INTO `table_favorite` (`sourceId`,`moduleType`,`isFavorite`,`isModify`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(g statement, FavoriteBean entity) {
                // A null id binds NULL. Both key columns are NOT NULL with no default, so SQLite
                // aborts the insert with a constraint error.
                if (entity.getSourceId() == null) {
                    statement.a(1);
                } else {
                    statement.a(1, entity.getSourceId());
                }
                // The moduleType column is filled from sourceName. FavoriteManager stores the
                // module type there, and findFavorite reads it back into sourceName the same way.
                if (entity.getSourceName() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, entity.getSourceName());
                }
                // Booleans are stored as 1 or 0, and findFavorite treats any non-zero value as
                // true.
                statement.a(3, entity.isFavorite() ? 1L : 0L);
                statement.a(4, entity.isModify() ? 1L : 0L);
            }
        };
        this.updateStatement = new ac(database) {
            @Override
            public String a() {
                String query = "UPDATE table_favorite SET isFavorite = ?, isModify = ? WHERE sourceId = ? AND moduleType = ?";
                return query;
            }
        };
        this.deleteByModuleStatement = new ac(database) {
            @Override
            public String a() {
                String query = "DELETE FROM table_favorite WHERE moduleType = ?";
                return query;
            }
        };
        this.deleteAllStatement = new ac(database) {
            @Override
            public String a() {
                String query = "DELETE FROM table_favorite";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(FavoriteBean favoriteBean) {
        database.i();
        database.j();
        try {
            // n() is reached only when the write returns normally. k() runs on every path, so a
            // throwing insert skips n() and its exception still propagates.
            insertionAdapter.a(favoriteBean);
            database.n();
        } finally {
            database.k();
        }
    }

    @Override
    public void insertAll(List<FavoriteBean> favoriteBeanList) {
        database.i();
        database.j();
        try {
            insertionAdapter.a(favoriteBeanList);
            database.n();
        } finally {
            database.k();
        }
    }

    @Override
    public void updateFavorite(String sourceId, String moduleType, boolean isLike, boolean isModify) {
        database.i();
        final g statement = updateStatement.c();
        // The binding order must match the placeholders: isFavorite, isModify, then sourceId and
        // moduleType.
        int argIndex = 1;
        statement.a(argIndex++, isLike ? 1L : 0L);
        statement.a(argIndex++, isModify ? 1L : 0L);
        // A null id binds NULL, and a comparison with NULL is never true in SQL, so no row is
        // updated.
        if (sourceId == null) {
            statement.a(argIndex++);
        } else {
            statement.a(argIndex++, sourceId);
        }
        if (moduleType == null) {
            statement.a(argIndex++);
        } else {
            statement.a(argIndex++, moduleType);
        }
        database.j();
        try {
            statement.a();
            database.n();
        } finally {
            database.k();
            updateStatement.a(statement);
        }
    }

    @Override
    public void deleteByModuleType(String moduleType) {
        database.i();
        final g statement = deleteByModuleStatement.c();
        int argIndex = 1;
        // A null module type matches no row, so nothing is deleted.
        if (moduleType == null) {
            statement.a(argIndex++);
        } else {
            statement.a(argIndex++, moduleType);
        }
        database.j();
        try {
            statement.a();
            database.n();
        } finally {
            database.k();
            deleteByModuleStatement.a(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.i();
        final g statement = deleteAllStatement.c();
        database.j();
        try {
            statement.a();
            database.n();
        } finally {
            database.k();
            deleteAllStatement.a(statement);
        }
    }

    @Override
    public FavoriteBean findFavorite(String sourceId, String moduleType) {
        final String sql = "SELECT * FROM table_favorite WHERE sourceId = ? AND moduleType = ?";
        final y query = y.a(sql, 2);
        int argIndex = 1;
        // A null argument matches no row, so the method returns null.
        if (sourceId == null) {
            query.a(argIndex++);
        } else {
            query.a(argIndex++, sourceId);
        }
        if (moduleType == null) {
            query.a(argIndex++);
        } else {
            query.a(argIndex++, moduleType);
        }
        database.i();
        final Cursor cursor = c_2.a(database, query, false, null);
        try {
            final int cursorIndexOfSourceId = b_2.b(cursor, "sourceId");
            final int cursorIndexOfModuleType = b_2.b(cursor, "moduleType");
            final int cursorIndexOfIsFavorite = b_2.b(cursor, "isFavorite");
            final int cursorIndexOfIsModify = b_2.b(cursor, "isModify");
            final FavoriteBean result;
            // The query covers the whole key, so there is at most one row. No row gives null.
            if (cursor.moveToFirst()) {
                result = new FavoriteBean();
                final String tmpSourceId;
                if (cursor.isNull(cursorIndexOfSourceId)) {
                    tmpSourceId = null;
                } else {
                    tmpSourceId = cursor.getString(cursorIndexOfSourceId);
                }
                result.setSourceId(tmpSourceId);
                final String tmpSourceName;
                if (cursor.isNull(cursorIndexOfModuleType)) {
                    tmpSourceName = null;
                } else {
                    tmpSourceName = cursor.getString(cursorIndexOfModuleType);
                }
                result.setSourceName(tmpSourceName);
                final boolean tmpFavorite;
                final int tmp1 = cursor.getInt(cursorIndexOfIsFavorite);
                tmpFavorite = tmp1 != 0;
                result.setFavorite(tmpFavorite);
                final boolean tmpModify;
                final int tmp2 = cursor.getInt(cursorIndexOfIsModify);
                tmpModify = tmp2 != 0;
                result.setModify(tmpModify);
            } else {
                result = null;
            }
            return result;
        } finally {
            // The cursor and the query are released on every path, including when a read throws.
            cursor.close();
            query.a();
        }
    }
}

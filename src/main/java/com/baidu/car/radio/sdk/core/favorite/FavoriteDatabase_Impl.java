package com.baidu.car.radio.sdk.core.favorite;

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

/** Auto generated */
public final class FavoriteDatabase_Impl extends FavoriteDatabase {

  private volatile FavoriteDao _favoriteDao;

  @Override
  protected androidx.k.a.d_2 b(androidx.room.f _configuration) {
    final x _openCallback = new x(_configuration, new x.a_2(1) {
          @Override
          public void b(androidx.k.a.c_2 _db) {
            // The composite primary key allows one row per sourceId and moduleType pair, so the
            // same sourceId can appear once in each module.
            _db.c("CREATE TABLE IF NOT EXISTS `table_favorite` (`sourceId` TEXT NOT NULL, `moduleType` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isModify` INTEGER NOT NULL, PRIMARY KEY(`sourceId`, `moduleType`))");
            _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The hash written here is the same literal passed as the first hash argument below,
            // so change both together.
            _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '504c955f4a75e273ca64553884dbe0f1')");
          }

          @Override
          public void a(androidx.k.a.c_2 _db) {
            _db.c("DROP TABLE IF EXISTS `table_favorite`");
            if (FavoriteDatabase_Impl.this.c != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.c.size(); _i < _size; _i++) {
                ((v.b_2) FavoriteDatabase_Impl.this.c.get(_i)).c(_db);
              }
            }
          }

          @Override
          protected void d(androidx.k.a.c_2 _db) {
            if (FavoriteDatabase_Impl.this.c != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.c.size(); _i < _size; _i++) {
                ((v.b_2) FavoriteDatabase_Impl.this.c.get(_i)).a(_db);
              }
            }
          }

          @Override
          public void c(androidx.k.a.c_2 _db) {
            FavoriteDatabase_Impl.this.a_5 = _db;
            FavoriteDatabase_Impl.this.a(_db);
            if (FavoriteDatabase_Impl.this.c != null) {
              for (int _i = 0, _size = FavoriteDatabase_Impl.this.c.size(); _i < _size; _i++) {
                ((v.b_2) FavoriteDatabase_Impl.this.c.get(_i)).b(_db);
              }
            }
          }

          @Override
          public void g(androidx.k.a.c_2 _db) {
            androidx.room.b.c_2.a(_db);
          }

          @Override
          public void h(androidx.k.a.c_2 _db) {
          }

          @Override
          protected x.b_2 f(androidx.k.a.c_2 _db) {
            final HashMap<String, g.a_2> _columnsTableFavorite = new HashMap<String, g.a_2>(4);
            // The fourth argument follows the key order in the CREATE statement: 1 for sourceId, 2
            // for moduleType and 0 for columns outside the key. Keep it in step with that
            // statement, or the check below fails.
            _columnsTableFavorite.put("sourceId", new g.a_2("sourceId", "TEXT", true, 1, null, 1));
            _columnsTableFavorite.put("moduleType", new g.a_2("moduleType", "TEXT", true, 2, null, 1));
            _columnsTableFavorite.put("isFavorite", new g.a_2("isFavorite", "INTEGER", true, 0, null, 1));
            _columnsTableFavorite.put("isModify", new g.a_2("isModify", "INTEGER", true, 0, null, 1));
            // Both sets are empty, so an on-disk table that has any foreign key or index also
            // fails the comparison.
            final HashSet<g.b_2> _foreignKeysTableFavorite = new HashSet<g.b_2>(0);
            final HashSet<g.d_2> _indicesTableFavorite = new HashSet<g.d_2>(0);
            final g _infoTableFavorite = new g("table_favorite", _columnsTableFavorite, _foreignKeysTableFavorite, _indicesTableFavorite);
            final g _existingTableFavorite = g.a(_db, "table_favorite");
            // Any difference between the expected table and the one on disk yields a failed result
            // that carries both descriptions. This covers columns, types, nullability, key
            // positions, foreign keys and indices.
            if (! _infoTableFavorite.equals(_existingTableFavorite)) {
              return new x.b_2(false, "table_favorite(com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean).\n"
                      + " Expected:\n" + _infoTableFavorite + "\n"
                      + " Found:\n" + _existingTableFavorite);
            }
            return new x.b_2(true, null);
          }
        }, "504c955f4a75e273ca64553884dbe0f1", "79cf6a6e79e13cf2f458220232709a7d");
    final androidx.k.a.d_2.b_2 _sqliteConfig = androidx.k.a.d_2.b_2.a(_configuration.b)
        .a(_configuration.c)
        .a(_openCallback)
        .a();
    final androidx.k.a.d_2 _helper = _configuration.a.b(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new n(this, _shadowTablesMap, _viewTables, "table_favorite");
  }

  @Override
  public List<androidx.room.a.b_2> a(final Map<Class<? extends androidx.room.a.a_2>, androidx.room.a.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends androidx.room.a.a_2>> f() {
    return new HashSet<Class<? extends androidx.room.a.a_2>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // FavoriteDaoImpl declares no converters, so the DAO maps to an empty list.
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FavoriteDao favoriteDao() {
    // The DAO is created lazily with a double check. The volatile field lets the unlocked read see
    // a fully built instance. The second null check under the lock keeps a single instance when
    // threads race.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }
}

package com.baidu.car.radio.sdk.core.media.mediaurl;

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
 * Concrete database for the media_url table. The column checks in f must match the CREATE
 * statement below, and both must match the statements in MediaUrlDaoImpl.
 */
public final class MediaUrlDatabase_Impl extends MediaUrlDatabase {
  /**
   * volatile, so a DAO assigned under the lock in getMediaUrlDao is seen fully built by threads
   * that read it without locking.
   */
  private volatile MediaUrlDao mediaUrlDao;

  @Override
  protected androidx.k.a.d_2 b(androidx.room.f config) {
    final x _openCallback = new x(config, new x.a_2(1) {
      @Override
      public void a(androidx.k.a.c_2 _db) {
        // Drops only media_url. Each entry of the list c is then called with the same handle, in
        // list order.
        _db.c("DROP TABLE IF EXISTS `media_url`");
        if (MediaUrlDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) MediaUrlDatabase_Impl.this.c.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void b(androidx.k.a.c_2 _db) {
        // Composite primary key: there is at most one row per sourceId within each moduleType, and
        // both key columns are NOT NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `media_url` (`sourceId` TEXT NOT NULL, `isResourceAvailable` INTEGER NOT NULL, `vip` INTEGER NOT NULL, `playUrl` TEXT, `playUrlHq` TEXT, `playUrlSq` TEXT, `try30sUrl` TEXT, `title` TEXT, `titleSubtext1` TEXT, `titleSubtext2` TEXT, `tryBegin` INTEGER NOT NULL, `tryEnd` INTEGER NOT NULL, `image` TEXT, `isFavorited` INTEGER NOT NULL, `expireTime` TEXT, `quality` TEXT, `paymentType` TEXT, `isTryResource` INTEGER NOT NULL, `moduleType` TEXT NOT NULL, PRIMARY KEY(`sourceId`, `moduleType`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal is the same as the first string passed after this callback, and the
        // two are kept equal.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60e7334cc201b4f665e792344650808c')");
      }

      @Override
      public void c(androidx.k.a.c_2 _db) {
        // Stored before a(_db) and the loop run, so both see the field already set.
        MediaUrlDatabase_Impl.this.a_5 = _db;
        MediaUrlDatabase_Impl.this.a(_db);
        if (MediaUrlDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) MediaUrlDatabase_Impl.this.c.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(androidx.k.a.c_2 _db) {
        if (MediaUrlDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = MediaUrlDatabase_Impl.this.c.size(); _i < _size; _i++) {
            ((v.b_2) MediaUrlDatabase_Impl.this.c.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected x.b_2 f(androidx.k.a.c_2 _db) {
        final HashMap<String, g.a_2> _columnsMediaUrl = new HashMap<String, g.a_2>(19);
        // Each entry mirrors one column of the CREATE statement: its type, true where the column
        // is NOT NULL, and 1 or 2 for sourceId and moduleType in PRIMARY KEY order. A table change
        // must be made in both places.
        _columnsMediaUrl.put("sourceId", new g.a_2("sourceId", "TEXT", true, 1, null, 1));
        _columnsMediaUrl.put("isResourceAvailable", new g.a_2("isResourceAvailable", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("vip", new g.a_2("vip", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("playUrl", new g.a_2("playUrl", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("playUrlHq", new g.a_2("playUrlHq", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("playUrlSq", new g.a_2("playUrlSq", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("try30sUrl", new g.a_2("try30sUrl", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("title", new g.a_2("title", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("titleSubtext1", new g.a_2("titleSubtext1", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("titleSubtext2", new g.a_2("titleSubtext2", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("tryBegin", new g.a_2("tryBegin", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("tryEnd", new g.a_2("tryEnd", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("image", new g.a_2("image", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("isFavorited", new g.a_2("isFavorited", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("expireTime", new g.a_2("expireTime", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("quality", new g.a_2("quality", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("paymentType", new g.a_2("paymentType", "TEXT", false, 0, null, 1));
        _columnsMediaUrl.put("isTryResource", new g.a_2("isTryResource", "INTEGER", true, 0, null, 1));
        _columnsMediaUrl.put("moduleType", new g.a_2("moduleType", "TEXT", true, 2, null, 1));
        final HashSet<g.b_2> _foreignKeysMediaUrl = new HashSet<g.b_2>(0);
        final HashSet<g.d_2> _indicesMediaUrl = new HashSet<g.d_2>(0);
        final g _infoMediaUrl = new g("media_url", _columnsMediaUrl, _foreignKeysMediaUrl, _indicesMediaUrl);
        final g _existingMediaUrl = g.a(_db, "media_url");
        // On a mismatch the result carries false and a message naming the bean class, with both
        // descriptions.
        if (! _infoMediaUrl.equals(_existingMediaUrl)) {
          return new x.b_2(false, "media_url(com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean).\n"
                  + " Expected:\n" + _infoMediaUrl + "\n"
                  + " Found:\n" + _existingMediaUrl);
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
    }, "60e7334cc201b4f665e792344650808c", "94a6fd9f150ad1b131c0f8513ad654f3");
    final androidx.k.a.d_2.b_2 _sqliteConfig = androidx.k.a.d_2.b_2.a(config.b)
        .a(config.c)
        .a(_openCallback)
        .a();
    final androidx.k.a.d_2 _helper = config.a.b(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n d() {
    // There are no shadow tables or views, and media_url is the only table passed on.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new n(this, _shadowTablesMap, _viewTables, "media_url");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> e() {
    final HashMap<Class<?>, List<Class<?>>> _typesMap = new HashMap<Class<?>, List<Class<?>>>();
    // MediaUrlDaoImpl.getDependencies returns an empty list, so the DAO depends on no other type.
    _typesMap.put(MediaUrlDao.class, MediaUrlDaoImpl.getDependencies());
    return _typesMap;
  }

  @Override
  public Set<Class<? extends androidx.room.a.a_2>> f() {
    final HashSet<Class<? extends androidx.room.a.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.a.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.a.b_2> a(
      Map<Class<? extends androidx.room.a.a_2>, androidx.room.a.a_2> autoMigrationSpecsMap) {
    // Arrays.asList over a zero-length array gives a fixed-size empty list that callers cannot add
    // to.
    return Arrays.asList(new androidx.room.a.b_2[0]);
  }

  @Override
  MediaUrlDao getMediaUrlDao() {
    // Double-checked locking: once the field is set, the unlocked read skips the lock. The second
    // check under the lock stops two threads from each building a DAO.
    if (mediaUrlDao != null) {
      return mediaUrlDao;
    } else {
      synchronized(this) {
        if(mediaUrlDao == null) {
          mediaUrlDao = new MediaUrlDaoImpl(this);
        }
        return mediaUrlDao;
      }
    }
  }
}

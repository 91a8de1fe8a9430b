/*
 * Keeps the favorite state of media items, keyed by source id and module type, in a Room database
 * named db_favorite, with a 1000-entry LRU cache in front of it. Writes go to the database first
 * and then update or fill the cache. isFavorite reads the cache first, falls back to the database
 * and caches what it finds there. A listener registered with MusicRepository feeds favorite
 * changes for the MUSIC module into setFavorite, and both clear methods empty the whole cache
 * before deleting rows.
 */
package com.baidu.car.radio.sdk.core.favorite;

import android.util.Log;
import android.util.LruCache;

import androidx.room.Room;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.favorite.bean.FavoriteBean;
import com.baidu.car.radio.sdk.core.media.mediaurl.MediaUrlKey;
import com.baidu.car.radio.sdk.net.location.LocationCallback;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 收藏管理类
 *
 */
public class FavoriteManager {
    private static final String TAG = "FavoriteManager";

    /**
     * Created eagerly with the class, so the database is built and the listener registered the
     * first time FavoriteManager is used.
     */
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    /**
     * 内存缓存
     */
    private final LruCache<MediaUrlKey, FavoriteBean> memoryCache = new LruCache<>(1000);

    /**
     * 数据库
     */
    private final FavoriteDatabase database;

    private FavoriteManager() {
        // Main-thread queries are allowed, so every DAO call here may block the calling thread; on
        // a schema change the old table is dropped rather than migrated.
        database = Room.databaseBuilder(
                AppContextHolder.getInstance().getContext(),
                FavoriteDatabase.class,
                "db_favorite"
        ).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        MusicRepository.addListener(new LocationCallback() {
            @Override
            public void onResult(String ids, boolean isFavorite) {
                if (ids != null) {
                    // ids is a comma-separated list; e.g. "12,34" calls setFavorite("12",
                    // isFavorite, "MUSIC") and then setFavorite("34", isFavorite, "MUSIC"). A null
                    // ids does nothing.
                    String[] idArr = ids.split(",");
                    for (String id : idArr) {
                        setFavorite(id, isFavorite, "MUSIC");
                    }
                }
            }
        });
    }

    /**
     * 从内存缓存中获取
     *
     * @param key key
     * @return 如果未获取到，则返回null
     */
    private FavoriteBean getFromMemoryCache(MediaUrlKey key) {
        return memoryCache.get(key);
    }

    /**
     * 获取单例
     *
     * @return FavoriteManager
     */
    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清除某个模块内的所有收藏数据
     *
     * @param moduleType moduleType
     */
    public void clearModule(String moduleType) {
        // The whole cache is evicted, not just this module, so entries of other modules are
        // reloaded from the database on their next isFavorite.
        memoryCache.evictAll();
        database.favoriteDao().deleteByModuleType(moduleType);
    }

    /**
     * 设置某歌曲的收藏状态
     *
     * @param sourceId   sourceId
     * @param isLike     是否收藏
     * @param moduleType moduleType
     */
    public void setFavorite(String sourceId, boolean isLike, String moduleType) {
        // 按照本地数据库内记录是否存在来判断是更新还是插入
        FavoriteBean data = database.favoriteDao().findFavorite(sourceId, moduleType);
        if (data != null) {
            // The modify flag is set on each change to an existing row, so a row stays marked
            // as modified until it is synced.
            database.favoriteDao().updateFavorite(sourceId, moduleType, isLike, true);
        } else {
            // A new row is also marked as modified, with the module type stored through
            // setSourceName.
            FavoriteBean favoriteBean = new FavoriteBean();
            favoriteBean.setSourceId(sourceId);
            favoriteBean.setFavorite(isLike);
            favoriteBean.setModify(true);
            favoriteBean.setSourceName(moduleType);
            database.favoriteDao().insert(favoriteBean);
        }
        // The cache is written after the database, so a throwing DAO call leaves the cache
        // untouched.
        FavoriteBean memoryData = memoryCache.get(new MediaUrlKey(sourceId, moduleType));
        if (memoryData != null) {
            // Only the favorite flag is refreshed on a cached bean; isFavorite reads nothing else
            // from the cache.
            memoryData.setFavorite(isLike);
        } else {
            // On a cache miss a fresh bean is cached instead of waiting for a database read, so
            // the next isFavorite for this pair returns isLike straight from memory.
            FavoriteBean favoriteBean = new FavoriteBean();
            favoriteBean.setSourceId(sourceId);
            favoriteBean.setFavorite(isLike);
            favoriteBean.setModify(true);
            favoriteBean.setSourceName(moduleType);
            memoryCache.put(new MediaUrlKey(favoriteBean.getSourceId(), favoriteBean.getSourceName()), favoriteBean);
        }
    }

    /**
     * 添加收藏对象
     *
     * @param mediaUrlBeans mediaUrlBeans
     * @param moduleType    moduleType
     */
    public void addMediaUrls(Collection<MediaUrlBean> mediaUrlBeans, String moduleType) {
        List<FavoriteBean> beanList = new ArrayList<>();
        for (MediaUrlBean mediaUrlBean : mediaUrlBeans) {
            FavoriteBean favoriteBean = new FavoriteBean();
            favoriteBean.setSourceId(mediaUrlBean.getSourceId());
            favoriteBean.setFavorite(mediaUrlBean.isFavorited());
            // Rows added here carry isModify false, and the insert replaces on the same key; e.g.
            // a row ("7","MUSIC",favorite true,modify true) becomes favorite false, modify false
            // if the incoming bean is not favorited.
            favoriteBean.setModify(false);
            favoriteBean.setSourceName(moduleType);
            memoryCache.put(new MediaUrlKey(favoriteBean.getSourceId(), favoriteBean.getSourceName()), favoriteBean);
            beanList.add(favoriteBean);
        }
        // The whole list goes in one transaction; the beans were already put in the cache inside
        // the loop.
        database.favoriteDao().insertAll(beanList);
    }

    /**
     * 获取收藏状态
     *
     * @param sourceId sourceId
     * @return result
     */
    public boolean isFavorite(String sourceId, String moduleType) {
        MediaUrlKey key = new MediaUrlKey(sourceId, moduleType);
        FavoriteBean favoriteBean;
        boolean result;

        favoriteBean = getFromMemoryCache(key);
        if (favoriteBean != null) {
            result = favoriteBean.isFavorite();
            Log.d(TAG, "isFavorite() called with: sourceId = [" + sourceId + "], moduleType = [" + moduleType + "], getFromMemorySuccess, result=[" + result + "]");
            return result;
        }


        // 若不存在于内存缓存，则从DB获取
        favoriteBean = database.favoriteDao().findFavorite(sourceId, moduleType);
        // A miss is not cached, so each later lookup of an unknown pair queries the database again
        // and returns false.
        if (favoriteBean == null) {
            Log.d(TAG, "isFavorite() called with: sourceId = [" + sourceId + "], moduleType = [" + moduleType + "], no db data");
            return false;
        }
        // 从数据库获取到，则放入内存缓存中
        memoryCache.put(key, favoriteBean);
        result = favoriteBean.isFavorite();

        Log.d(TAG, "isFavorite() called with: sourceId = [" + sourceId + "], moduleType = [" + moduleType + "], getFromDbSuccess, result=[" + result + "]");

        return result;
    }

    /**
     * 清空所有缓存
     */
    public void clearAll() {
        memoryCache.evictAll();
        database.favoriteDao().deleteAll();
    }
}

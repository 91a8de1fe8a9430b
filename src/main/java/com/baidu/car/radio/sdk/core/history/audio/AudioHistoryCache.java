/*
 * Keeps each album's last played source and position in a Room table, with an in-memory map keyed
 * by album id in front of it. One instance, built eagerly, owns both the database and the map.
 * Reads check the map first and fall back to the DAO, throwing away rows that have no source id.
 * Writes go to the DAO first and then refresh or drop the map entry, so the two stay in step as
 * long as every change goes through this class.
 */
package com.baidu.car.radio.sdk.core.history.audio;

import android.text.TextUtils;

import androidx.room.Room;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.history.audio.db.AudioHistoryDao;
import com.baidu.car.radio.sdk.core.history.audio.db.AudioHistoryDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放历史缓存
 */
public class AudioHistoryCache {

    private static AudioHistoryCache instance = new AudioHistoryCache();

    public static AudioHistoryCache getInstance() {
        return instance;
    }

    private final Map<String, AudioPlayProcess> entityCache
            = new ConcurrentHashMap<>();
    private final AudioHistoryDatabase database;

    private AudioHistoryCache() {
        // Main-thread queries are allowed, so callers may make these blocking DAO calls from any
        // thread. If the schema version changes and no migration exists, Room drops and recreates
        // the table, and the saved history is lost.
        database = Room.databaseBuilder(AppContextHolder.getInstance().getContext(),
                AudioHistoryDatabase.class, "audio_history")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * 获取缓存的播放进度
     *
     * @param albumId album的id
     * @return entity或null
     */
    public AudioPlayProcess getHistory(String albumId) {
        // A cached entry is returned without checking the database. Only saveHistory replaces it
        // and only saveHistory or clear drops it.
        AudioPlayProcess cachedResult = entityCache.get(albumId);
        // albumId must not be null here, because ConcurrentHashMap.get throws NullPointerException
        // for a null key.
        if (cachedResult != null) {
            return cachedResult;
        }
        AudioPlayProcess newResult = getDao().getByAlbumId(albumId);
        if (newResult == null) {
            return null;
        }
        // 如果没有保存sourceId,则数据不合法
        if (TextUtils.isEmpty(newResult.getSourceId())) {
            // Example: saveHistory("a1", "", 300) writes a row and removes the map entry. The next
            // getHistory("a1") misses the map, reads that row here, deletes it and returns null.
            AudioHistoryCache.this.getDao().deleteByAlbumId(albumId);
            return null;
        }
        entityCache.put(albumId, newResult);
        return newResult;
    }

    public void saveHistory(String albumId, String sourceId, long progress) {
        if (albumId == null || albumId.length() == 0) {
            return;
        }
        AudioHistoryDao dao = getDao();
        // The existing row decides between insert and update, because updatePosition alone changes
        // nothing when no row exists yet.
        AudioPlayProcess savedHistory = dao.getByAlbumId(albumId);
        if (savedHistory == null) {
            savedHistory = new AudioPlayProcess();
            savedHistory.setAlbumId(albumId);
            savedHistory.setSourceId(sourceId);
            savedHistory.setPosition(progress);
            dao.upsert(savedHistory);
        } else {
            savedHistory.setAlbumId(albumId);
            savedHistory.setSourceId(sourceId);
            savedHistory.setPosition(progress);
            // The fields are also set on savedHistory above, so the object put in the map holds
            // the same values that were just written.
            dao.updatePosition(albumId, sourceId, progress);
        }
        // Cached after the write when sourceId is set, so a following getHistory returns these
        // values.
        if (TextUtils.isEmpty(sourceId)) {
            entityCache.remove(albumId);
        } else {
            entityCache.put(albumId, savedHistory);
        }
    }

    public void clear() {
        // The map is emptied before the rows are deleted, so no read from the map can return an
        // entry whose row is already gone.
        entityCache.clear();
        getDao().deleteAll();
    }

    private AudioHistoryDao getDao() {
        return database.getHistoryDao();
    }
}

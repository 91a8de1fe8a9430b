/*
 * Keeps the favorite status of audio albums in an in-memory map backed by the Room table, and
 * reports changes to registered listeners. Reads go through isFavorite, which fills the map from
 * the database or defaults to false. Writes go through updateFavoriteStatus, which touches map and
 * table only when the status actually changes. Server album lists and home pages are bulk-saved,
 * while add and remove requests go through DcsManager and change the status only when the returned
 * OperateNotice reports success. Map and table are accessed under this object's monitor, and
 * listeners are called outside it.
 */
package com.baidu.car.radio.sdk.core.favorite.audio;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.room.Room;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageItems;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频订阅管理工具。
 */

public class AudioSubscriptionManager {
    /**
     * Created once in the static initializer, so the database is built when the class is first
     * loaded and getInstance returns the same object every time.
     */
    private static AudioSubscriptionManager instance;

    /**
     * Maps album id to its last known status. A false entry means either a stored false or no row
     * at all, so repeated misses do not query the table again.
     */
    private final Map<String, Boolean> favoriteCache;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified; each loop
     * iterates the list as it was when the loop began.
     */
    private final List<OnFavoriteChangeListener> listeners;
    private final AudioSubscriptionDatabase database;

    private AudioSubscriptionManager() {
        this.favoriteCache = new HashMap<>();
        this.listeners = new CopyOnWriteArrayList<>();
        // Main-thread queries are allowed, so isFavorite and the update methods can run their
        // synchronous DAO calls on the UI thread without Room throwing. A schema version change
        // wipes the stored favorites instead of migrating them.
        this.database = Room.databaseBuilder(
                AppContextHolder.getInstance().getContext(),
                AudioSubscriptionDatabase.class,
                "audio_subscription")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * 单例
     *
     * @return 单例本类。
     */
    public static AudioSubscriptionManager getInstance() {
        return instance;
    }

    static {
        instance = new AudioSubscriptionManager();
    }

    /**
     * Callback for add/remove favorite operate
     */
    public interface OnFavoriteChangeListener {
        void onChanged(String albumId, boolean favorite);
    }

    private void notifyOperateResult(String albumId,
                                     Consumer<Boolean> callback,
                                     OperateNotice response) {
        // Operate success
        final boolean success = response != null && response.isSuccess();
        // Handles addFavorite: a successful response always means the album is now favorited.
        // Listeners are told on every success, even when updateFavoriteStatus found the status
        // already true and changed nothing.
        if (success) {
            // Update cache and database
            boolean favorite = true;
            updateFavoriteStatus(albumId, favorite);
            // Update listeners
            for (OnFavoriteChangeListener listener : listeners) {
                listener.onChanged(albumId, favorite);
            }
        }

        if (callback != null) {
            // The view callback gets false both for a failed response and for a null one.
            callback.accept(success);
        }
    }

    private void notifyOperateResultArray(String albumId,
                                          Consumer<OperateNotice>[] callbacks,
                                          OperateNotice response) {
        // Operate success
        if (response != null && response.isSuccess()) {
            // New favorite status
            boolean favorite = response.getLatestStatus();
            // Unlike the add and cancel handlers, this one takes the new status from the response
            // itself, so it applies whatever state the server reports.
            updateFavoriteStatus(albumId, favorite);
            // Update listeners
            for (OnFavoriteChangeListener listener : listeners) {
                listener.onChanged(albumId, favorite);
            }
        }

        // Dispatch update operate
        if (callbacks.length > 0) {
            // Only the first update callback receives the response, even a failed or null one. Any
            // further callbacks are ignored, and an empty array notifies none.
            callbacks[0].accept(response);
        }
    }

    private void notifyOperateResultObject(String albumId,
                                           Consumer<OperateNotice>[] callbacks,
                                           Object data) {
        // Data that is not an OperateNotice, including null, is dropped without updating the
        // status or calling any update callback.
        if (data instanceof OperateNotice) {
            OperateNotice response = (OperateNotice) data;
            // Operate success
            if (response != null && response.isSuccess()) {
                // New favorite status
                boolean favorite = response.getLatestStatus();
                updateFavoriteStatus(albumId, favorite);
                // Update listeners
                for (OnFavoriteChangeListener listener : listeners) {
                    listener.onChanged(albumId, favorite);
                }
            }

            // Dispatch update operate
            if (callbacks.length > 0) {
                callbacks[0].accept(response);
            }
        }
    }

    private synchronized void saveAudioSubscriptions(Collection<AudioSubscriptionEntity> entities) {
        // Empty input returns early, so no empty transaction is opened.
        if (entities == null || entities.isEmpty()) {
            return;
        }

        // The map is filled before the table is written, both under this method's lock, so a
        // concurrent isFavorite waits and then sees the new values.
        for (AudioSubscriptionEntity entity : entities) {
            favoriteCache.put(entity.getAlbumId(), entity.isSubscribed());
        }

        // Rows are upserted with their server flag, so albums marked not favorited are stored as
        // false rows. updateFavoriteStatus, by contrast, deletes the row.
        database.audioSubscriptionDao().insertAll(entities);
    }

    /**
     * Entries are keyed by album id, so if an album appears twice in one list, the later entry
     * wins and only one row is written for it.
     */
    private static void collectAlbumBean(Map map, RenderAlbumList.AlbumsBean bean) {
        String albumId = bean.getAudioAlbumId();
        boolean subscribe = bean.isFavorited();
        map.put(albumId, new AudioSubscriptionEntity(albumId, subscribe));
    }

    private static void collectHomePageAlbum(Map map, HomePageAlbumList value) {
        String albumId = value.getAudioAlbumId();
        boolean subscribe = value.isFavorited();
        map.put(albumId, new AudioSubscriptionEntity(albumId, subscribe));
    }

    /**
     * Each home item holds several albums, and all of them go into the same map, deduplicated by
     * album id with the later one kept.
     */
    private static void collectHomeItemAlbums(Map map, HomeItem<HomePageAlbumList> value) {
        Iterables.forEach(value.getItem(),
                albumsBeans -> collectHomePageAlbum(map, albumsBeans));
    }

    private void notifyCancelResult(String albumId,
                                    Consumer<Boolean> callback,
                                    OperateNotice response) {

        // Operate success
        final boolean success = response != null && response.isSuccess();
        // Counterpart of notifyOperateResult for removeFavorite: a success always means the album
        // is no longer favorited.
        if (success) {
            // Update cache and database
            boolean favorite = false;
            updateFavoriteStatus(albumId, favorite);
            // Update listeners
            for (OnFavoriteChangeListener listener : listeners) {
                listener.onChanged(albumId, favorite);
            }
        }

        if (callback != null) {
            callback.accept(success);
        }
    }

    private synchronized boolean updateFavoriteStatus(String albumId, boolean favorite) {
        // isFavorite may load the stored value, or cache false, before the comparison. Example:
        // for an album with no row, favorite false returns false here without touching the table,
        // while favorite true inserts a row and returns true.
        if (isFavorite(albumId) == favorite) {
            return false;
        }

        if (favorite) {
            favoriteCache.put(albumId, true);
            database.audioSubscriptionDao().insert(new AudioSubscriptionEntity(albumId, true));
        } else {
            // Unfavoriting deletes the row but caches false, so later lookups get false from the
            // map without a query.
            favoriteCache.put(albumId, false);
            database.audioSubscriptionDao().deleteByAlbumId(albumId);
        }
        return true;
    }

    /**
     * 从音乐列表设置收藏状态。
     *
     * @param entity 音乐列表。
     */
    public void syncFromMediaList(MediaListEntity entity) {
        if (entity == null) {
            return;
        }

        // Only the first play item is read, and its album id and like flag set the status. An
        // empty list leaves everything unchanged, and listeners are not notified on this path.
        PlayItem item = ListUtils.getOrNull(entity.getPlayItems(), 0);
        if (item == null) {
            return;
        }

        updateFavoriteStatus(item.getAlbumId(), item.isLike());
    }

    /**
     * 添加收藏监听 {@link OnFavoriteChangeListener}
     *
     * @param listener see {@link OnFavoriteChangeListener}
     */
    public void addListener(@Nullable OnFavoriteChangeListener listener) {
        if (listener == null) {
            return;
        }

        // Duplicates are skipped, so one listener is not called twice for the same change.
        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * 从专辑列表设置收藏状态。
     *
     * @param value 专辑列表。
     */
    public void saveAlbumList(RenderAlbumList value) {
        // Lists whose item type does not map to the AUDIO module are ignored.
        if (value == null
                || !TextUtils.equals("AUDIO", EntityConverter.toModuleName(value.getAudioItemType()))) {
            return;
        }

        Map<String, AudioSubscriptionEntity> entityMap = new HashMap<>();
        Iterables.forEach(value.getAlbums(), albumsBean -> collectAlbumBean(entityMap, albumsBean));

        this.saveAudioSubscriptions(entityMap.values());
    }

    /**
     * 保存首页收藏专辑数据
     *
     * @param value 首页数据
     */
    public void saveHomePage(RenderHomePage value) {
        if (value == null) {
            return;
        }

        // Only pages of type UNICAST are saved. Any other type, a missing page or missing items
        // leave the map and table unchanged.
        if (!"UNICAST".equals(value.getType())) {
            return;
        }

        HomePageItems items = value.getItems();
        if (items == null) {
            return;
        }

        Map<String, AudioSubscriptionEntity> itemsMap = new HashMap<>();
        Iterables.forEach(items.getAlbums(),
                album -> collectHomeItemAlbums(itemsMap, album));

        saveAudioSubscriptions(itemsMap.values());
    }

    /**
     * 取消收藏。
     *
     * @param albumId        the album id.
     * @param dcsUrl         dcsUrl for operate favorite.
     * @param callback       the dcs callback.
     * @param updateCallback the update view callback.
     */
    public void removeFavorite(@NonNull String albumId,
                               @NonNull String dcsUrl,
                               UploadCallback callback,
                               @Nullable Consumer<Boolean> updateCallback) {
        // The status changes only after DcsManager passes a response to the lambda; nothing is
        // updated locally before that.
        DcsManager.getInstance().request(dcsUrl, callback,
                notice -> notifyCancelResult(albumId, updateCallback, notice));
    }

    /**
     * 取消收藏
     *
     * @param albumId         the album id.
     * @param dcsUrl          dcsUrl for operate favorite.
     * @param callback        the dcs callback.
     * @param updateCallbacks the update view callback.
     */
    public void removeFavoriteWithCallbacks(@NonNull String albumId,
                                            @NonNull String dcsUrl,
                                            UploadCallback callback,
                                            Consumer<OperateNotice>... updateCallbacks) {
        // The handler is wrapped in a one-element Callback array, and its response is cast to
        // OperateNotice before notifyOperateResultArray applies the reported status.
        DcsManager.getInstance().request(
                dcsUrl,
                callback,
                new Callback[]{notice ->
                        notifyOperateResultArray(albumId, updateCallbacks, (OperateNotice) notice)});
    }

    /**
     * 设置收藏状态。
     *
     * @param albumId  专辑 ID。
     * @param favorite 是否收藏。
     */
    public void setFavorite(@NonNull String albumId, boolean favorite) {
        // Listeners hear only real changes here: when the stored status already matches,
        // updateFavoriteStatus returns false and no listener is called.
        if (!updateFavoriteStatus(albumId, favorite)) {
            return;
        }

        for (OnFavoriteChangeListener listener : listeners) {
            listener.onChanged(albumId, favorite);
        }
    }

    /**
     * 是否收藏 ID 为 {@code albumId} 专辑。
     *
     * @param albumId 专辑 id。
     * @return 如果收藏返回 {@code true}，否则返回 {@code false}
     */
    public synchronized boolean isFavorite(@NonNull String albumId) {
        // Lookup order is map, then table, then false. Whatever is found is cached, so each album
        // reaches the database at most once until clearCache empties the map.
        Boolean favorite = favoriteCache.get(albumId);
        if (favorite != null) {
            return favorite;
        }

        AudioSubscriptionEntity entity = database.audioSubscriptionDao().findByAlbumId(albumId);
        if (entity != null) {
            favoriteCache.put(albumId, entity.isSubscribed());
            return entity.isSubscribed();
        }

        favoriteCache.put(albumId, false);
        return false;
    }

    /**
     * 清空收藏状态。
     */
    public synchronized void clearCache() {
        // The cache is emptied before the table, both under this object's monitor, so a concurrent
        // isFavorite call cannot reload a row between the two steps.
        favoriteCache.clear();
        database.audioSubscriptionDao().clearAll();
    }

    /**
     * 移除收藏监听 {@link OnFavoriteChangeListener}
     *
     * @param listener see {@link OnFavoriteChangeListener}
     */
    public void removeListener(@Nullable OnFavoriteChangeListener listener) {
        if (listener == null) {
            return;
        }

        // Removing a listener that was never added has no effect.
        listeners.remove(listener);
    }

    /**
     * 增添收藏
     *
     * @param albumId        the album id.
     * @param dcsUrl         dcsUrl for operate favorite.
     * @param callback       the dcs callback.
     * @param updateCallback the update view callback.
     */
    public void addFavorite(@NonNull String albumId,
                            @NonNull String dcsUrl,
                            UploadCallback callback,
                            @Nullable Consumer<Boolean> updateCallback) {
        DcsManager.getInstance().request(dcsUrl, callback,
                notice -> notifyOperateResult(albumId, updateCallback, notice));
    }

    /**
     * 增添收藏
     *
     * @param albumId         the album id.
     * @param url             dcsUrl for operate favorite.
     * @param callback        upload callback
     * @param updateCallbacks the update view callbacks.
     */
    public void addFavoriteFromPlayer(@NonNull String albumId,
                                      @NonNull String url,
                                      UploadCallback callback,
                                      Consumer<OperateNotice>... updateCallbacks) {
        // The player path sends a link-click upload instead of a plain request, with the given url
        // appended after a fixed local prefix.
        String dcsUrl = "localDcs://audio_subscribe_in_player#" + url;
        DcsManager.getInstance().uploadLinkClick(
                dcsUrl,
                callback,
                data -> notifyOperateResultObject(albumId, updateCallbacks, data),
                true);
    }
}

/*
 * Keeps per-module last and current play lists in in-memory maps, along with the most recently
 * saved current list as the "last source". All of them are backed by the default KvStore as JSON.
 * The eager singleton loads the lists for all four modules and the last source when the class is
 * first used, and restoring the last source also hands it to CarRadioSdk. It then registers a
 * playback observer that records the playing item's id and progress on each change and on each
 * progress patch. Saves update memory first and then persist a JSON copy; deletes drop both the
 * map entry and the stored key.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache the last-play media list
 */
class LocalPlayListManager {

    private static final String TAG = "LocalPlayListManager";

    private static final String TAG_LAST_PLAY_ITEM = "LAST_PLAY_ITEM";
    private static final String TAG_LAST_PLAY_ITEM_PROGRESS = "TAG_LAST_PLAY_ITEM_PROGRESS";
    /**
     * Per-module keys are this prefix followed by the module name. For example, "LAST_PLAYLIST" +
     * "MUSIC" gives "LAST_PLAYLISTMUSIC".
     */
    private static final String TAG_LAST_PLAY_LIST = "LAST_PLAYLIST";
    private static final String TAG_CURRENT_PLAY_LIST = "CURRENT_PLAYLIST";
    private static final String TAG_CURRENT_LAST_SOURCE_LIST = "CURRENT_PLAYLISTLAST_SOURCE";

    /**
     * Built eagerly, so the constructor's KvStore reads, the CarRadioSdk restore and the observer
     * registration all run when the class is first initialized. KvStore and PlayManager must be
     * usable at that point.
     */
    private static final LocalPlayListManager instance = new LocalPlayListManager();
    private final Map<String, MediaListEntity> lastPlayLists;
    private final Map<String, MediaListEntity> currentPlayLists;
    /**
     * Set by saveCurrentPlayList to the list just saved, whatever its module. It stays null until
     * a list is loaded or saved, and is reset by clearLastSource.
     */
    private MediaListEntity lastSource;

    private LocalPlayListManager() {
        lastPlayLists = new HashMap<>();
        currentPlayLists = new HashMap<>();
        loadLastPlayList("MUSIC");
        loadLastPlayList("RADIO");
        loadLastPlayList("AUDIO");
        loadLastPlayList("NEWS");
        loadCurrentPlayList("MUSIC");
        loadCurrentPlayList("RADIO");
        loadCurrentPlayList("AUDIO");
        loadCurrentPlayList("NEWS");
        loadLastSource();

        PlayManager.getInstance().addPlaybackObserver(new PlayItemListener() {
            @Override
            public void onChanged(PlayItem item) {
                if (item == null) {
                    return;
                }

                // items whose mapping key starts with "AI" are not remembered as the last play
                if (item.getMappingKey().startsWith("AI")) {
                    return;
                }

                // The id and starting offset are written at the moment the item changes. Later
                // progress arrives through onUpdated.
                KvStore.getDefaultStore().put(TAG_LAST_PLAY_ITEM, item.getId());
                KvStore.getDefaultStore().put(TAG_LAST_PLAY_ITEM_PROGRESS, item.getOffsetInMilliseconds());
            }

            @Override
            public void onUpdated(List<Patch> patches) {
                PlayItem item = PlayManager.getInstance().getCurrentItem();
                if (item == null) {
                    return;
                }
                // items whose mapping key starts with "AI" are not remembered as the last play
                if (item.getMappingKey().startsWith("AI")) {
                    return;
                }
                // Only the first "PlayItem#progress" patch in a batch is stored. Its payload must
                // be a Long for the cast to succeed.
                for (Patch patch : patches) {
                    if ("PlayItem#progress".equals(patch.getFieldName())) {
                        long progress = (long) patch.getPayload();
                        KvStore.getDefaultStore().put(TAG_LAST_PLAY_ITEM_PROGRESS, progress);
                        break;
                    }
                }

            }
        });
    }

    static LocalPlayListManager getInstance() {
        return instance;
    }

    private void loadLastPlayList(String module) {
        Logger.info(TAG, "loading last play list for module " + module);
        String json = KvStore.getDefaultStore().getString(TAG_LAST_PLAY_LIST + module);
        if (TextUtils.isEmpty(json)) {
            Logger.warn(TAG, "cache is empty");
            return;
        }

        // If a non-empty string fails to parse, no entry is left in the map for this module.
        MediaListEntity cache = JsonUtils.fromJson(json, MediaListEntity.class);
        if (cache == null) {
            Logger.error(TAG, "parse last play list failed");
            lastPlayLists.remove(module);
            return;
        }

        lastPlayLists.put(module, cache);
        Logger.info(TAG, "load last play list OK, size = " + ListUtils.size(cache.getPlayItems()));

    }


    private void loadLastSource() {
        Logger.info(TAG, "loading last_source list");
        String json = KvStore.getDefaultStore().getString(TAG_CURRENT_LAST_SOURCE_LIST);
        if (TextUtils.isEmpty(json)) {
            Logger.warn(TAG, "cache for last source is empty");
            return;
        }

        MediaListEntity cache = JsonUtils.fromJson(json, MediaListEntity.class);
        if (cache == null) {
            Logger.error(TAG, "parse last_source list failed");
            return;
        }

        lastSource = cache;
        // Passes the restored list to CarRadioSdk.restoreFromPersistence while this singleton is
        // still being constructed.
        CarRadioSdk.restoreFromPersistence(cache);

        Logger.info(TAG, "load last_source list OK, size = " + ListUtils.size(cache.getPlayItems()));

    }

    private void loadCurrentPlayList(String module) {
        Logger.info(TAG, "loading current play list for module " + module);
        String json = KvStore.getDefaultStore().getString(TAG_CURRENT_PLAY_LIST + module);
        if (TextUtils.isEmpty(json)) {
            Logger.warn(TAG, "cache is empty");
            return;
        }

        MediaListEntity cache = JsonUtils.fromJson(json, MediaListEntity.class);
        if (cache == null) {
            Logger.error(TAG, "parse current play list failed");
            currentPlayLists.remove(module);
            return;
        }

        currentPlayLists.put(module, cache);
        Logger.info(TAG, "load current play list OK, size = " + ListUtils.size(cache.getPlayItems()));
    }

    /**
     * Reads the map without taking the lock. It returns null when no list was loaded or saved for
     * the module.
     */
    MediaListEntity getLastPlayList(String module) {
        return lastPlayLists.get(module);
    }

    synchronized void saveLastPlayList(MediaListEntity data) {

        try {
            String module = data.getModule();
            Logger.info(TAG, "saving last play list for module " + module
                    + ", size = " + ListUtils.size(data.getPlayItems()));
            // The map keeps the caller's own instance, while the JSON is written from the copy
            // made here.
            MediaListEntity clone = new MediaListEntity(data);
            lastPlayLists.put(module, data);
            String json = JsonUtils.toJson(clone);
            // If serialization yields an empty string, the map already holds the new list but the
            // store still has the older JSON, so memory and storage differ until the next
            // successful save.
            if (TextUtils.isEmpty(json)) {
                Logger.error(TAG, "serializing last play list failed");
                return;
            }

            KvStore.getDefaultStore().put(TAG_LAST_PLAY_LIST + module, json);
            Logger.info(TAG, "saving last play list done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MediaListEntity getLastSource() {
        return lastSource;
    }

    MediaListEntity getCurrentPlayList(String module) {
        return currentPlayLists.get(module);
    }

    synchronized void saveCurrentPlayList(MediaListEntity data) {

        try {
            String module = data.getModule();
            Logger.info(TAG, "saving current play list for module " + module
                    + ", size = " + ListUtils.size(data.getPlayItems()));
            MediaListEntity clone = new MediaListEntity(data);
            currentPlayLists.put(module, data);
            // Updated before serialization, so lastSource changes even when persisting fails.
            lastSource = data;
            String json = JsonUtils.toJson(clone);
            if (TextUtils.isEmpty(json)) {
                Logger.error(TAG, "serializing current play list failed");
                return;
            }

            KvStore.getDefaultStore().put(TAG_CURRENT_PLAY_LIST + module, json);
            // The same JSON is also stored as the last source, which is what loadLastSource reads
            // back on the next initialization.
            KvStore.getDefaultStore().put(TAG_CURRENT_LAST_SOURCE_LIST, json);
            Logger.info(TAG, "saving current play list done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getLastPlayItem() {
        return KvStore.getDefaultStore().getString(TAG_LAST_PLAY_ITEM);
    }

    void deleteLastPlayList(String module) {
        Logger.info(TAG, "deleting last play list for module " + module);
        lastPlayLists.remove(module);
        KvStore.getDefaultStore().remove(TAG_LAST_PLAY_LIST + module);
    }

    long getLastPlayItemProgress() {
        return KvStore.getDefaultStore().getLong(TAG_LAST_PLAY_ITEM_PROGRESS);
    }

    void deleteCurrentPlayList(String module) {
        Logger.info(TAG, "deleting current play list for module " + module);
        currentPlayLists.remove(module);
        KvStore.getDefaultStore().remove(TAG_CURRENT_PLAY_LIST + module);
    }

    /**
     * Removes the last source and the last item id, but leaves the stored progress and the
     * per-module lists in place.
     */
    void clearLastSource() {
        Logger.info(TAG, "deleting last source");
        lastSource = null;
        KvStore.getDefaultStore().remove(TAG_CURRENT_LAST_SOURCE_LIST);
        KvStore.getDefaultStore().remove(TAG_LAST_PLAY_ITEM);
    }
}

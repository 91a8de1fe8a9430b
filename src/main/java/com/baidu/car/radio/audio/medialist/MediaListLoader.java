/*
 * Loads media lists by id through three layers: an in-memory ConcurrentHashMap, a disk cache read
 * with loadCachedData, and a network fetch done by MediaListLoadTask. load first tries memory on
 * the calling thread; a hit is delivered at once and no callback runs. Otherwise load runs
 * onLoading, and a background thread takes the per-id KeyLock, tries memory and disk, falls back
 * to the network, then posts the result or runs onFailure. Both cache paths drop entries that are
 * empty, expired, or whose saved play progress names an item missing from the list, and attach the
 * current progress to entries they return.
 */
package com.baidu.car.radio.audio.medialist;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.KeyLock;
import com.baidu.car.radio.payment.audio.PayPageRepository;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.history.audio.AudioPlayProcess;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据[媒体列表]加载器
 */
public final class MediaListLoader {

    // 简单单例
    private static MediaListLoader instance = new MediaListLoader();

    public static MediaListLoader getInstance() {
        return instance;
    }

    // 本地缓存
    private final Map<String/*媒体列表id*/, MediaListEntity> cache = new ConcurrentHashMap<>();

    // 加载锁
    private final KeyLock<String> keyLocks = new KeyLock<>();

    private MediaListLoader() {
    }

    /**
     * Preloads the payment page only for "AUDIO" lists whose first item is a trial or paid
     * resource. Null entities, other modules and lists without a first item return early. Runs for
     * every entity returned from the disk-backed cache path or the network.
     */
    private void triggerPaymentIfNeeded(@Nullable MediaListEntity entity) {
        if (entity == null) {
            return;
        }
        if (!"AUDIO".equals(entity.getModule())) {
            return;
        }
        PlayItem firstPlayItem = ListUtils.getOrNull(entity.getPlayItems(), 0);
        if (firstPlayItem == null) {
            return;
        }
        if (!firstPlayItem.isTrialResource() && !firstPlayItem.isPaymentRequired()) {
            return;
        }
        PayPageRepository.getInstance().preload(firstPlayItem.getSourceName(), entity.getMappingKey());
    }

    /**
     * 加载【媒体列表】，先显示loading，然后在回调中显示加载的数据或错误信息
     *
     * @param listId    【媒体列表】id
     * @param onLoading onLoading加载前显示loading
     * @param onSuccess onSuccess成功加载数据后的回调
     * @param onFailure onFailure失败后加载的回调
     * @return LiveData
     */
    public LiveData<MediaListEntity> load(final String listId, @Nullable Runnable onLoading
            , @Nullable final Runnable onSuccess, @Nullable final Runnable onFailure) {
        // Same as the next overload with forceRefresh false, so the memory cache is tried first.
        return load(listId, false, onLoading, onSuccess, onFailure);
    }

    /**
     * 加载【媒体列表】，先显示loading，然后在回调中显示加载的数据或错误信息
     *
     * @param listId       【媒体列表】id
     * @param forceRefresh 是否强制刷新，即不使用缓存
     * @param onLoading    onLoading加载前显示loading
     * @param onSuccess    onSuccess成功加载数据后的回调
     * @param onFailure    onFailure失败后加载的回调
     * @return LiveData
     */
    public LiveData<MediaListEntity> load(final String listId, final boolean forceRefresh,
            @Nullable Runnable onLoading, @Nullable final Runnable onSuccess,
            @Nullable final Runnable onFailure) {
        final MutableLiveData<MediaListEntity> mediaListData = new MutableLiveData<>();

        // forceRefresh skips the memory lookup here and the disk lookup in loadInBackground, which
        // leaves only the network.
        final MediaListEntity entity = forceRefresh ? null : pollFastCache(listId);
        if (entity != null) {
            Logger.debug(TAG, "load: fastPoll cache hit -> " + listId);
            // Fast path: setValue runs on the caller's thread, which must be the main thread.
            // onLoading, onSuccess and onFailure are not run on this path.
            mediaListData.setValue(new MediaListEntity(entity));
        } else {
            if (forceRefresh) {
                Logger.debug(TAG, "load: force refresh, ignored memory cache");
            }

            // 1.显示loading
            Logger.debug(TAG, "load: show loading -> " + listId);
            if (onLoading != null) {
                // Runs on the calling thread before the background work is queued, so any loading
                // state is set before a result can arrive.
                onLoading.run();
            }

            // 2.后台线程启动加载
            ThreadUtils.runOnBackground(
                () -> loadInBackground(listId, forceRefresh, mediaListData, onSuccess, onFailure));
        }

        // 3. 返回 LiveData 给观察者，当加载完成时会发布给此 liveData
        return mediaListData;
    }

    /**
     * 预加载，不会更新任何UI
     *
     * @param listId 【媒体列表】id
     */
    public void preload(final String listId) {
        // A usable memory entry makes preload do nothing; otherwise the disk and network work runs
        // in the background.
        final MediaListEntity entity = pollFastCache(listId);
        if (entity != null) {
            Logger.debug(TAG, "preload: fastPoll cache hit -> " + listId);
            return;
        }

        ThreadUtils.runOnBackground(() -> preloadInBackground(listId));
    }

    /**
     * 加载【媒体列表】，不带回调
     *
     * @param listId 【媒体列表】id
     * @return LiveData
     */
    public LiveData<MediaListEntity> loadWithoutCallbacks(final String listId) {
        // With no hooks, a failure shows only as a LiveData that never receives a value.
        return load(listId, null, null, null);
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Only the in-memory map is cleared; disk data is still read on the next miss.
        cache.clear();
    }

    /**
     * Runs on the caller's thread and may read disk. Unlike load, it returns the cached entity
     * itself rather than a new MediaListEntity built from it.
     */
    public MediaListEntity getCached(final String listId) {
        final MediaListEntity entity = pollFastCache(listId);
        if (entity != null) {
            return entity;
        }
        MediaListEntity localData = loadFromLocalCache(listId);
        if (localData != null) {
            return localData;
        }
        return null;
    }

    public void removeFromCache(final String listId) {
        Logger.info(TAG, "removed cache: " + listId);
        // Only the memory entry is removed, so a later load can still hit disk.
        cache.remove(listId);
    }

    private void loadInBackground(
            final String listId, final boolean forceRefresh,
            final MutableLiveData<MediaListEntity> mediaListData,
            @Nullable final Runnable onSuccess, @Nullable final Runnable onFailure) {
        Logger.debug(TAG, "load: acquiring semaphore -> " + listId);
        // Serialises work per id. A second load of the same id waits here until the first releases
        // the lock, and can then find the entity the first one cached.
        keyLocks.lock(listId);
        Logger.debug(TAG, "load: semaphore acquired -> " + listId);

        try {
            // 1.先加载本地缓存
            MediaListEntity localEntity = forceRefresh ? null
                    : loadFromLocalCache(listId);
            if (forceRefresh) {
                Logger.info(TAG, "load: force refresh, ignored disk cache");
            }

            // 2.1 本地缓存命中，使用本地数据
            if (localEntity != null) {
                Logger.info(TAG, "load: cache hit");
            } else {
                // 2.2 本地缓存未命中，重新加载
                Logger.info(TAG, "load: start loading from net");
                // Returns null on any error code or missing data, which leads to onFailure below.
                localEntity = fetchFromNetwork(listId);
            }

            // On success the value is posted, because this runs on a background thread. Observers
            // get a new MediaListEntity built from localEntity, and onSuccess also runs on this
            // thread.
            if (localEntity != null) {
                Logger.debug(TAG, "load: load succeed -> " + listId);
                // 数据加载成功，更新LiveData中的数据
                mediaListData.postValue( new MediaListEntity(localEntity));
                if (onSuccess != null) {
                    onSuccess.run();
                }
            } else {
                Logger.debug(TAG, "load: load failed -> " + listId);
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        } catch (final InterruptedException e) {
            // An interrupt ends the load without running onSuccess or onFailure; the finally block
            // still releases the lock for the id.
            e.printStackTrace();
        } finally {
            keyLocks.unlock(listId);
            Logger.debug(TAG, "load: semaphore released -> " + listId);
        }
    }

    private static boolean matchesId(String albumId, PlayItem it) {
        return albumId.equals(it.getId());
    }

    /**
     * Example: progress with source id "x" and a list whose item ids are "a" and "b" gives index
     * -1. The entry stored under the entity's mapping key is then removed and null is returned. A
     * null progress or a null entity passes through unchanged.
     */
    private MediaListEntity validateAgainstPlayProcess(AudioPlayProcess playProcess, MediaListEntity entity) {
        if (playProcess != null && entity != null) {
            final String albumId = playProcess.getSourceId();
            final int itemIndex = Iterables.indexOf(entity.getPlayItems(), it -> matchesId(albumId, it));
            if (itemIndex < 0) {
                // 缓存中不包含播放进度对应的条目，丢弃缓存
                cache.remove(entity.getMappingKey());
                return null;
            }
        }
        return entity;
    }

    /**
     * 本地缓存加载（内存、磁盘）
     */
    private MediaListEntity loadFromLocalCache(final String listId) {
        // Memory is checked first. fallbackToDiskData replaces a missing or empty memory entry
        // with the disk copy, and the result is then filtered for expiry and then for emptiness.
        MediaListEntity localData = cache.get(listId);
        if (localData != null) {
            Logger.info(TAG, "memory cache hit");
        }
        // 如果本地缓存命中，使用缓存的数据(先从内存查找，再从磁盘查找)
        localData = dropIfEmpty(dropIfExpired(fallbackToDiskData(listId, localData)));
        if (localData != null) {
            // Progress is looked up by list id here, while pollFastCache looks it up by the first
            // item's album id.
            final AudioPlayProcess playProcess = CarRadioSdk.getAudioApi().getPlayProcess(listId);
            final MediaListEntity validated = validateAgainstPlayProcess(playProcess, localData);
            if (validated == null) {
                return null;
            }
            localData = validated;
            if (playProcess != null) {
                // The current source id and position are attached to the returned entity, so
                // consumers get them together with the list.
                localData.setPlayProcess(new MediaListEntity.PlayProcess(
                        playProcess.getSourceId(), playProcess.getPosition()));
            }
            triggerPaymentIfNeeded(localData);
            return localData;
        }
        return null;
    }

    /**
     * 网络加载
     */
    private MediaListEntity fetchFromNetwork(final String mediaListId) throws InterruptedException {
        // await returns whatever MediaListLoadCallback posts to the task. It can throw
        // InterruptedException, which both callers catch.
        final BlockingTask.Result<MediaListEntity> result =
                new MediaListLoadTask(this, mediaListId).await();
        // Success means error code 0 and non-null data only. Such data is cached under the
        // requested id before it is returned.
        if (result.errorCode == 0 && result.data != null) {
            cache.put(mediaListId, result.data);
            triggerPaymentIfNeeded(result.data);
            return result.data;
        } else {
            return null;
        }
    }

    /**
     * Uses tryLock rather than lock: if a load or preload for this id holds the lock, the preload
     * is skipped instead of waiting.
     */
    private void preloadInBackground(final String listId) {
        // 后台线程启动加载
        if (keyLocks.tryLock(listId)) {
            try {
                Logger.debug(TAG, "preload: begin loading from disk or net -> " + listId);
                MediaListEntity localData = loadFromLocalCache(listId);
                if (localData == null) {
                    Logger.info(TAG, "preload: begin download from net");
                    // The result is not used here; a successful fetch has already been stored in
                    // the memory cache.
                    fetchFromNetwork(listId);
                } else {
                    Logger.info(TAG, "preload: cache hit");
                }
            } catch (final InterruptedException e) {
                e.printStackTrace();
            } finally {
                keyLocks.unlock(listId);
            }
        } else {
            Logger.debug(TAG, "preload: an ongoing request of " + listId + " exists");
        }
    }

    private MediaListEntity dropIfExpired(@Nullable final MediaListEntity localData) {
        if (localData == null) {
            return null;
        }
        // Expiry is compared in seconds. With an expire time of 1000 and a clock of 1001000 ms
        // (1001 s), the entry is removed from memory and treated as a miss.
        if (localData.getExpireTime() < System.currentTimeMillis() / 1000) {
            // 缓存过期，删除本地缓存，重新获取
            cache.remove(localData.getMappingKey());
            return null;
        } else {
            return localData;
        }
    }

    /**
     * 如果返回内容为空，不命中内存缓存
     */
    private MediaListEntity dropIfEmpty(@Nullable final MediaListEntity localData) {
        if (localData == null) {
            return null;
        }
        // Empty entries are removed from memory so that the next lookup falls through to disk or
        // network.
        if (localData.isEmpty()) {
            cache.remove(localData.getMappingKey());
            return null;
        } else {
            return localData;
        }
    }

    private MediaListEntity fallbackToDiskData(String listId, @Nullable MediaListEntity localData) {
        // Disk is read only when memory has nothing usable. A disk hit is also stored in memory
        // under listId, so later fast lookups find it.
        if (localData == null || localData.isEmpty()) {
            // 内存缓存未命中或为空时，从磁盘缓存加载
            localData = CarRadioSdk.getAudioApi().loadCachedData(listId);
            if (localData != null) {
                Logger.info(TAG, "fallbackToDiskData: disk cache hit");
                cache.put(listId, localData);
            }
        }
        return localData;
    }

    /**
     * 轮询快速内存缓存
     */
    private MediaListEntity pollFastCache(String listId) {
        // A null id returns null, which sends load down the background path.
        if (listId == null) {
            return null;
        }
        // Emptiness is checked before expiry here, the reverse of loadFromLocalCache. Either way,
        // a dropped entry is also removed from memory.
        final MediaListEntity localData = dropIfExpired(dropIfEmpty(cache.get(listId)));
        if (localData == null) {
            return null;
        }
        // The album id of the first play item is the key for the progress lookup on this path.
        final String albumId = ListUtils.getOrNull(localData.getPlayItems(), 0).getAlbumId();
        final AudioPlayProcess playProcess = CarRadioSdk.getAudioApi().getPlayProcess(albumId);
        final MediaListEntity validated = validateAgainstPlayProcess(playProcess, localData);
        if (validated == null) {
            return null;
        }
        MediaListEntity fastEntity = validated;
        if (playProcess != null) {
            fastEntity.setPlayProcess(new MediaListEntity.PlayProcess(
                    playProcess.getSourceId(), playProcess.getPosition()));
        }
        return fastEntity;
    }

    private static final String TAG = "AudioMediaListLoader";
}

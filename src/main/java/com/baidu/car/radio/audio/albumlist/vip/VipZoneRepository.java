/*
 * Process-wide source of the VIP zone album list: it keeps the last successful fetch in memory and
 * otherwise loads on a background thread through a blocking LoadVipZoneTask. Network loads run
 * under one ReentrantLock, so a later waiter can reuse what an earlier one cached. Callers get
 * LiveData plus optional runnables. loadMediaList chains on to the first album's media list via
 * MediaListLoader, and prefetch warms both.
 */
package com.baidu.car.radio.audio.albumlist.vip;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.LockWrapper;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import java.util.concurrent.locks.ReentrantLock;

public class VipZoneRepository {

    private static VipZoneRepository INSTANCE = new VipZoneRepository();

    private final LockWrapper lockedRunner  = new LockWrapper(new ReentrantLock());
    /**
     * Written only by fetchFromNetwork and only with non-null data, so once set it stays non-null;
     * volatile because the loading thread writes it and callers' threads read it.
     */
    private volatile RenderAlbumListEntity cachedEntity;

    private VipZoneRepository() {
    }

    public static VipZoneRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Blocks until the task completes. A result counts only with error code 0 and non-null data,
     * which also updates the cache; failure or interruption returns null and leaves the cache as
     * it was.
     */
    private RenderAlbumListEntity fetchFromNetwork(boolean isForce) {
        LoadVipZoneTask task = new LoadVipZoneTask(this, isForce);
        try {
            BlockingTask.Result<RenderAlbumListEntity> result = task.await();
            if (result.errorCode == 0 && result.data != null) {
                cachedEntity = result.data;
                return cachedEntity;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null-safe run; runTask, runCallback and runAction do the same.
     */
    private static void runSafely(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private static void finishMediaList(Runnable onFinished, MediatorLiveData<MediaListEntity> wrapper,
                                        MediaListEntity mediaListEntity) {
        if (onFinished != null) {
            onFinished.run();
        }
        wrapper.setValue(mediaListEntity);
    }

    /**
     * Runs on the main thread per album-list emission. With no first album only alwaysRunner (the
     * caller's onFinished) runs; otherwise the first album's media list is loaded, with onStarting
     * passed on again and the caller's onSuccess run before the value is set.
     */
    private static void handleFirstAlbum(Runnable alwaysRunner, MediatorLiveData<MediaListEntity> wrapper,
                                         Runnable onStarting, Runnable onFinished,
                                         RenderAlbumListEntity result) {

        RenderAlbumEntity albumOptional = ListUtils.getOrNull(result.getAlbumList(), 0);
        if (albumOptional == null) {
            if (alwaysRunner != null) {
                alwaysRunner.run();
            }
            return;
        }

        LiveData<MediaListEntity> observable = MediaListLoader.getInstance().load(
                albumOptional.getId(), () -> runAction(onStarting),
                null, () -> runSafely(alwaysRunner));

        wrapper.addSource(observable, mediaListEntity -> finishMediaList(onFinished, wrapper, mediaListEntity));
    }

    private static void runTask(Runnable onStartRunner) {
        if (onStartRunner != null) {
            onStartRunner.run();
        }
    }

    private static void runCallback(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    private static void runAction(Runnable run) {
        if (run != null) {
            run.run();
        }
    }

    /**
     * A second caller waits on the lock and then usually finds the cache filled.
     */
    private void loadAsync(boolean forceRefresh, MutableLiveData wrapper, Runnable callback,
                           Runnable successCallback) {
        lockedRunner.runLocked(() -> loadInternal(forceRefresh, wrapper, callback, successCallback));
    }

    /**
     * Forced loads always fetch. After a result is posted, callback (loadAlbumList's
     * onSuccessRunner) runs; with no result, successCallback (its onFinishedRunner) runs instead.
     */
    private void loadInternal(boolean forceRefresh, MutableLiveData wrapper,
                              Runnable callback, Runnable successCallback) {
        RenderAlbumListEntity result = getCached();

        if (result == null || forceRefresh) {
            result = fetchFromNetwork(forceRefresh);
        }

        // 处理结果
        if (result != null) {
            wrapper.postValue(result);
            if (callback != null) {
                callback.run();
            }
        } else {
            if (successCallback != null) {
                successCallback.run();
            }
        }
    }

    public LiveData<MediaListEntity> loadMediaList(Runnable onStarting, Runnable onSuccess,
                                                   Runnable onFinished) {
        MediatorLiveData<MediaListEntity> wrapper = new MediatorLiveData<>();

        LiveData<RenderAlbumListEntity> observable = loadAlbumList(
                false, () -> runCallback(onStarting), null, () -> runTask(onFinished));

        wrapper.addSource(observable, albumListRsp -> handleFirstAlbum(
                onFinished, wrapper, onStarting, onSuccess, albumListRsp));

        return wrapper;
    }

    /**
     * A non-forced call with a cache hit sets the value synchronously and runs no runnable, so it
     * must be on the main thread, as LiveData.setValue requires. Otherwise onStartRunner runs on
     * the caller's thread first.
     */
    public LiveData<RenderAlbumListEntity> loadAlbumList(boolean forceRefresh, Runnable onStartRunner,
                                                         Runnable onSuccessRunner, Runnable onFinishedRunner) {
        MutableLiveData wrapper = new MutableLiveData();
        if (!forceRefresh) {
            RenderAlbumListEntity albumListRsp = getCached();
            if (albumListRsp != null) {
                wrapper.setValue(albumListRsp);
                return wrapper;
            }
        }
        if (onStartRunner != null) {
            onStartRunner.run();
        }

        ThreadUtils.runInBackground(() -> loadAsync(forceRefresh, wrapper, onSuccessRunner, onFinishedRunner));
        return wrapper;
    }

    /**
     * Cheap check outside the lock; prefetchFirstMedia checks again inside because a load may fill
     * the cache in between.
     */
    public void prefetch() {
        RenderAlbumListEntity cached = getCached();
        if (cached != null) {
            return;
        }
        ThreadUtils.runInBackground(this::prefetchMediaList);
    }

    private void prefetchMediaList() {
        lockedRunner.tryRunLocked(this::prefetchFirstMedia);
    }

    private void prefetchFirstMedia() {
        RenderAlbumListEntity cachedResult = getCached();
        if (cachedResult != null) {
            return;
        }
        RenderAlbumListEntity result = fetchFromNetwork(false);
        if (result == null) {
            return;
        }
        RenderAlbumEntity album = ListUtils.getOrNull(result.getAlbumList(), 0);
        if (album != null) {
            MediaListLoader.getInstance().preload(album.getId());
        }
    }

    private RenderAlbumListEntity getCached() {
        if (cachedEntity != null) {
            return cachedEntity;
        }
        return null;
    }
}

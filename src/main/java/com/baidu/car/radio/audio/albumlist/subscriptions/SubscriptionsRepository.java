/*
 * Process-wide store for the subscribed album list, with a cache and a LiveData of its first
 * album. getAlbumList returns the cached list immediately unless a refresh is forced. Otherwise it
 * runs the loading callback on the caller's thread and hands the fetch to a ThreadUtils worker,
 * which runs under a reentrant lock. There, loadAlbumListFromSdk blocks on the asynchronous SDK
 * call through a BlockingTask, and a successful result fills the cache. Each list that is
 * delivered also posts its first album to firstAlbum. Favorite changes reported by the SDK drop
 * the cache and force a reload. getMediaList chains the album list to the media list of its first
 * album.
 */
package com.baidu.car.radio.audio.albumlist.subscriptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.LockWrapper;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import java.util.concurrent.locks.ReentrantLock;

public class SubscriptionsRepository {
    /**
     * Created eagerly, so the SDK favorite listener in the constructor is registered as soon as
     * the class is first used.
     */
    private static SubscriptionsRepository instance = new SubscriptionsRepository();

    /**
     * Last successful SDK result, or null when nothing is cached. It is volatile because worker
     * threads write it and callers of getAlbumList read it.
     */
    private volatile RenderAlbumListEntity cachedAlbumList;

    /**
     * Serializes fetches. A second load waits for the first, and when it is not forced it then
     * finds the cache that the first load filled.
     */
    private final LockWrapper lock = new LockWrapper(new ReentrantLock());

    /**
     * First album of the most recently delivered list, as returned by ListUtils.get(list, 0).
     * clearCache resets it to null.
     */
    private final MutableLiveData<RenderAlbumEntity> firstAlbum = new MutableLiveData<>();

    private SubscriptionsRepository() {
        // Any favorite change, for whatever album, empties the cache and starts a forced reload
        // with no callbacks. This refreshes firstAlbum and the cache.
        CarRadioSdk.getAudioApi().addFavoriteStateListener((albumId, isFavorite) -> invalidateCache(albumId, isFavorite));
    }

    private void invalidateCache(String albumId, boolean favor) {
        cachedAlbumList = null;
        getAlbumList(true, null, null, null);
    }

    public static SubscriptionsRepository getInstance() {
        return instance;
    }

    private void loadAlbumsAsync(boolean forceRefresh, @NonNull MutableLiveData<RenderAlbumListEntity> liveData, @Nullable Runnable successCallback, @Nullable Runnable failCallback) {
        lock.runLocked(() -> fetchAlbums(forceRefresh, liveData, successCallback, failCallback));
    }

    private void fetchAlbums(boolean forceRefresh, @NonNull MutableLiveData<RenderAlbumListEntity> liveData,
                             @Nullable Runnable successCallback, @Nullable Runnable failCallback) {
        RenderAlbumListEntity entity = getCachedAlbumList();

        if (entity == null || forceRefresh) {
            // Forced loads always go to the SDK, and non-forced loads go there only on a cache
            // miss.
            entity = loadAlbumListFromSdk();
        }

        // On failure or interruption, entity is null and nothing is posted, so observers of
        // liveData see no value and only failCallback runs.
        if (entity != null) {
            // postValue is required because this runs on a worker thread.
            liveData.postValue(entity);
            firstAlbum.postValue(ListUtils.get(entity.getAlbumList(), 0));
            runCallback(successCallback);
        } else {
            runCallback(failCallback);
        }
    }

    private RenderAlbumListEntity getCachedAlbumList() {
        if (cachedAlbumList != null) {
            return cachedAlbumList;
        }

        return null;
    }

    @Nullable
    private RenderAlbumListEntity loadAlbumListFromSdk() {
        // BlockingTask adapts the callback-based SDK call. postResult and postError complete the
        // task, and await blocks this worker thread until one of them does.
        BlockingTask<RenderAlbumListEntity> task = new BlockingTask<RenderAlbumListEntity>() {
            @Override
            public void run() {
                CarRadioSdk.getAudioApi().loadAudioSubscribed(new CarRadioDataCallback<RenderAlbumListEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(RenderAlbumListEntity entity) {
                        postResult(entity);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        postError(errorCode, msg);
                    }
                }, true);
            }
        };

        try {
            final BlockingTask.Result<RenderAlbumListEntity> result = task.await();

            // Only errorCode 0 with non-null data counts as success, and only success updates the
            // cache. Failures leave any older cache in place.
            if (result.errorCode == 0 && result.data != null) {
                cachedAlbumList = result.data;
                return result.data;
            }

            return null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void scheduleRefresh() {
        lock.tryRunLocked(this::refreshInBackground);
    }

    /**
     * Unlike fetchAlbums, this only refreshes firstAlbum and posts no list.
     */
    private void refreshInBackground() {
        RenderAlbumListEntity entity = getCachedAlbumList();

        if (entity == null) {
            entity = loadAlbumListFromSdk();
        }

        if (entity != null) {
            firstAlbum.postValue(ListUtils.get(entity.getAlbumList(), 0));
        }
    }

    public LiveData<MediaListEntity> getMediaList(@Nullable Runnable loadingCallback,
                                                  @Nullable Runnable successCallback,
                                                  @Nullable Runnable failCallback,
                                                  @Nullable Runnable emptyCallback) {
        MediatorLiveData<MediaListEntity> result = new MediatorLiveData<>();
        // The album load gets no success callback, so successCallback runs only after the media of
        // the first album arrives.
        LiveData<RenderAlbumListEntity> liveAlbum =
                getAlbumList(false, () -> runTask(loadingCallback), null, () -> runTask(failCallback));
        result.addSource(liveAlbum, (RenderAlbumListEntity entity) ->
                resolveFirstAlbum(result, liveAlbum, failCallback, emptyCallback, loadingCallback, successCallback, entity));
        return result;
    }

    private static void resolveFirstAlbum(MediatorLiveData<MediaListEntity> result, LiveData<RenderAlbumListEntity> liveAlbum, Runnable failCallback, Runnable emptyCallback, Runnable loadingCallback, Runnable successCallback, RenderAlbumListEntity entity) {
        // Removed on the first emission, so later album-list emissions never restart the media
        // load.
        result.removeSource(liveAlbum);
        if (entity == null) {
            runCallback(failCallback);
            return;
        }

        RenderAlbumEntity firstAlbum = ListUtils.get(entity.getAlbumList(), 0);

        // A null or empty album list counts as empty, not failed. For example, zero subscriptions
        // runs emptyCallback and loads no media.
        if (firstAlbum == null) {
            runCallback(emptyCallback);
            return;
        }

        final LiveData<MediaListEntity> liveMedia =
                MediaListLoader.getInstance()
                        .load(firstAlbum.getId(), () -> runTask(loadingCallback),
                                null, () -> runCallback(failCallback));
        result.addSource(liveMedia, (MediaListEntity mediaList) -> {
            onMediaListLoaded(successCallback, result, mediaList);
        });
    }

    private static void onMediaListLoaded(Runnable successCallback, MediatorLiveData<MediaListEntity> result, MediaListEntity media) {
        if (media != null) {
            runTask(successCallback);
        }

        // The result is forwarded even when null, but the success callback runs only for a
        // non-null media list.
        result.setValue(media);
    }

    public LiveData<RenderAlbumListEntity> getAlbumList(boolean forceRefresh,
                                                        @Nullable Runnable loadingCallback,
                                                        @Nullable Runnable successCallback,
                                                        @Nullable Runnable failCallback) {
        // Each call gets its own LiveData, so callers never receive each other's results.
        final MutableLiveData<RenderAlbumListEntity> result = new MutableLiveData<>();

        if (!forceRefresh) {
            RenderAlbumListEntity entity = getCachedAlbumList();

            if (entity != null) {
                // On a cache hit, no callback runs at all. For example, a second non-forced call
                // after a successful load returns at once without calling loading or success.
                result.postValue(entity);
                firstAlbum.postValue(ListUtils.get(entity.getAlbumList(), 0));
                return result;
            }
        }

        // The loading callback runs synchronously on the calling thread before the background
        // fetch is queued.
        runCallback(loadingCallback);

        ThreadUtils.runAction(() -> loadAlbumsAsync(forceRefresh, result, successCallback, failCallback));

        return result;
    }

    public void requestRefresh() {
        RenderAlbumListEntity entity = getCachedAlbumList();

        if (entity != null) {
            // On a cache hit, only firstAlbum is re-posted. On a miss, a background load fills the
            // cache and firstAlbum.
            firstAlbum.postValue(ListUtils.get(entity.getAlbumList(), 0));
            return;
        }

        ThreadUtils.runAction(this::scheduleRefresh);
    }

    public LiveData<RenderAlbumListEntity> loadAlbumList() {
        return getAlbumList(false, null,
                null, null);
    }

    @NonNull
    public LiveData<RenderAlbumEntity> getFirstAlbum() {
        return firstAlbum;
    }

    public void clearCache() {
        cachedAlbumList = null;
        // setValue must be called on the main thread, unlike the postValue calls elsewhere in this
        // class.
        firstAlbum.setValue(null);
    }

    private static void runTask(@Nullable Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private static void runCallback(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
}

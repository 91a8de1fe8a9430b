/*
 * Holds the purchased album list in a process-wide cache and loads it from the SDK off the main
 * thread. loadAlbums returns a new LiveData per call: filled at once from the cache when no
 * refresh is needed, otherwise posted from a background task that runs under a ReentrantLock, so
 * loads run one at a time. fetchAlbums turns the SDK callback into a blocking call and replaces
 * the cache on success. invalidate clears the cache and forces network loads until one succeeds,
 * while clear only drops the cache. prefetch and loadMediaList go on to the first album's media
 * list through MediaListLoader.
 */
package com.baidu.car.radio.audio.albumlist.purchased;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.LockWrapper;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import java.util.concurrent.locks.ReentrantLock;

/**
 * @Desc   : 已购列表数据仓库
 */
public class AudioPurchasedRepository {
    /**
     * 已购缓存数据
     */
    private volatile RenderAlbumListEntity cachedAlbums;

    /**
     * Created eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static AudioPurchasedRepository instance = new AudioPurchasedRepository();

    /**
     * 加载数据任务执行器(同步)
     */
    private final LockWrapper executor = new LockWrapper(new ReentrantLock());

    /**
     * 数据是否已经失效
     */
    private volatile boolean invalidated;

    public static AudioPurchasedRepository getInstance() {
        return instance;
    }

    private AudioPurchasedRepository() {
    }

    /**
     * Blocks the calling thread in await until the SDK callback posts a result or an error, so it
     * must not run on the main thread. Returns the list and stores it in the cache only on
     * success; an error, null data or an interrupt returns null and leaves the cache as it was.
     */
    private RenderAlbumListEntity fetchAlbums(final boolean forceNet) {
        final BlockingTask<RenderAlbumListEntity> task = new BlockingTask<RenderAlbumListEntity>() {
            @Override
            public void run() {
                CarRadioSdk.getAudioApi().loadAudioPurchased(new CarRadioDataCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // this refers to the anonymous callback, whose own method posts the result
                        // to the task.
                        this.onAlbumListLoaded((RenderAlbumListEntity) o);
                    }

                    @Override
                    public void onFailed(int errNo, String errMsg) {
                        postError(errNo, errMsg);
                    }

                    public void onAlbumListLoaded(RenderAlbumListEntity data) {
                        postResult(data);
                    }
                }, forceNet);
            }
        };
        try {
            final BlockingTask.Result<RenderAlbumListEntity> pair = task.await();
            // A zero error code with null data is still treated as a failure.
            if (pair.errorCode == 0 && pair.data != null) {
                cachedAlbums = pair.data;
                return cachedAlbums;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Chains two loads: the purchased list, from cache when possible, then the media list of its
     * first album; the returned LiveData emits only media lists. onLoadStart can run twice, before
     * the album fetch and again when the media load starts, and onError can come from either
     * stage. onEmpty runs when no album list or no first album is available.
     */
    public LiveData<MediaListEntity> loadMediaList(
            final Runnable onLoadStart, final Runnable onMediaReady,
            final Runnable onError, final Runnable onEmpty) {
        final MediatorLiveData<MediaListEntity> wrapped = new MediatorLiveData<>();
        // No success callback is passed; the next step is driven by the value of the album
        // LiveData.
        final LiveData<RenderAlbumListEntity> liveData = loadAlbums(false, () -> runIfNotNullOnEmpty(onLoadStart), null, () -> runIfNotNullOnFail(onError));
        wrapped.addSource(liveData, albumList -> deliverFirstMedia(onEmpty, wrapped, onLoadStart, onError, onMediaReady, albumList));
        return wrapped;
    }

    private static void runIfNotNullOnEmpty(Runnable onLoadStart) {
        if (onLoadStart != null) {
            onLoadStart.run();
        }
    }

    private static void runIfNotNullOnFail(Runnable onError) {
        if (onError != null) {
            onError.run();
        }
    }

    private static void deliverFirstMedia(Runnable onEmpty, MediatorLiveData<MediaListEntity> wrapped, Runnable onLoadStart, Runnable onError, Runnable onMediaReady, RenderAlbumListEntity albumList) {
        if (albumList == null) {
            if (onEmpty != null) {
                onEmpty.run();
            }
            return;
        }

        // A null first entry runs onEmpty as well; only the first album's media list is ever
        // loaded.
        final RenderAlbumEntity album = ListUtils.getOrNull(albumList.getAlbumList(), 0);
        if (album == null) {
            if (onEmpty != null) {
                onEmpty.run();
            }
            return;
        }

        final MediaListLoader loader = MediaListLoader.getInstance();
        final LiveData<MediaListEntity> itemsLiveData = loader.load(
                album.getId(),
                () -> runIfNotNullAfterLoad(onLoadStart),
                null,
                () -> runIfNotNull(onError));
        wrapped.addSource(itemsLiveData, mediaList -> deliverMedia(onMediaReady, wrapped, mediaList));
    }

    private static void deliverMedia(Runnable onMediaReady, MediatorLiveData<MediaListEntity> wrapped, MediaListEntity mediaList) {
        // onMediaReady runs before the value is set, on every media list emission.
        if (onMediaReady != null) {
            onMediaReady.run();
        }
        wrapped.setValue(mediaList);
    }

    private static void runIfNotNullAfterLoad(Runnable onLoadStart) {
        if (onLoadStart != null) {
            onLoadStart.run();
        }
    }

    private static void runIfNotNull(Runnable onError) {
        if (onError != null) {
            onError.run();
        }
    }

    /**
     * forceNet or a pending invalidation forces a network fetch; for example after invalidate(),
     * loadAlbums(false, ...) skips the cache and calls fetchAlbums(true). The cached path calls
     * setValue and runs none of the callbacks; the other path runs onLoadStart on the calling
     * thread and later onSuccess or onError on a background thread.
     */
    public LiveData<RenderAlbumListEntity> loadAlbums(
            boolean forceNet,
            Runnable onLoadStart,
            Runnable onSuccess,
            Runnable onError) {
        Logger.info("AudioPurchased", "load forceNet = "
                + forceNet + ", isInvalidated = " + invalidated);

        final boolean forceRefresh = forceNet || invalidated;
        Logger.info("AudioPurchased", "forceRefresh = " + forceRefresh);

        final MutableLiveData<RenderAlbumListEntity> src = new MutableLiveData<>();

        // 如果不需要强制刷新，就先看看缓存有数据没有
        if (!forceRefresh) {
            final RenderAlbumListEntity cachedAlbums = getCachedAlbums();
            if (cachedAlbums != null) {
                // 缓存有数据
                src.setValue(cachedAlbums);  //  直接返回缓存数据
                return src;
            }
        }

        // Runs only when a fetch is about to start, never for a cache hit.
        if (onLoadStart != null) {
            onLoadStart.run();
        }
        ThreadUtils.runInBackground(() -> loadInBackground(forceRefresh, src, onSuccess, onError));

        return src;
    }

    private void loadInBackground(final boolean forceRefresh,
                                    final MutableLiveData<RenderAlbumListEntity> src,
                                    final Runnable onSuccess,
                                    final Runnable onError) {
        // The lock makes concurrent loads run one after another.
        executor.runLocked(() -> {
            loadAlbumsInternal(forceRefresh, src, onSuccess, onError);
        });
    }

    private void loadAlbumsInternal(final boolean forceRefresh,
                                      final MutableLiveData<RenderAlbumListEntity> src,
                                      final Runnable onSuccess,
                                      final Runnable onError) {
        // The cache is read again inside the lock, so a non-forced load that waited behind another
        // load reuses its result instead of fetching again.
        RenderAlbumListEntity mList = getCachedAlbums();
        // 缓存为空或需要强制刷新时才请求网络
        if (mList == null || forceRefresh) {
            mList = fetchAlbums(forceRefresh);
        }

        // Success clears the invalidation flag; onSuccess runs right after postValue, so it may
        // run before observers see the list.
        if (mList != null) {
            invalidated = false;
            // 有数据就投递到livedata中
            src.postValue(mList);
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            // On failure the cache and the invalidation flag stay as they were.
            if (onError != null) {
                onError.run();
            }
        }
    }

    public void prefetch() {
        // Skips the fetch when a list is already cached.
        if (getCachedAlbums() != null) {
            // 已经有缓存，不需要预拉取
            return;
        }

        ThreadUtils.runInBackground(this::scheduleRefresh);
    }

    public void clear() {
        // Unlike invalidate, leaves the invalidation flag unchanged, so the next non-forced load
        // may use whatever a later fetch caches.
        cachedAlbums = null;
    }

    public void invalidate() {
        // The flag forces every load to the network until one succeeds.
        invalidated = true;
        cachedAlbums = null;
    }

    private RenderAlbumListEntity getCachedAlbums() {
        if (cachedAlbums != null) {
            return cachedAlbums;
        }
        return null;
    }

    private void scheduleRefresh() {
        // Shares the lock wrapper with loads, through tryRunLocked instead of runLocked.
        executor.tryRunLocked(this::prefetchFirstMedia);
    }

    private void prefetchFirstMedia() {
        // Checked again here because a load may have filled the cache since prefetch checked it.
        if (getCachedAlbums() != null) {
            return;
        }

        // A non-forced fetch, stored in the cache on success; only the first album's media is then
        // preloaded.
        final RenderAlbumListEntity albumList = fetchAlbums(false);
        if (albumList == null) {
            return;
        }

        final RenderAlbumEntity album = ListUtils.getOrNull(albumList.getAlbumList(), 0);
        if (album == null) {
            return;
        }

        MediaListLoader.getInstance().preload(album.getId());
    }
}

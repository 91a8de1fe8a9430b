/*
 * Tracks the last played audio album and fetches both the recently played albums and the media
 * list to resume. As a PlayItemListener it records the album of each audio play item in memory and
 * in the user cache. deleteHistory forgets that album once it no longer appears in the returned
 * history. Loading the history runs the SDK call on a background thread and returns a LiveData
 * that gets a value only on success. loadLastPlayedMedia first tries the cached media list of the
 * remembered album, and otherwise loads the history and then the media list of its first album.
 */
package com.baidu.car.radio.audio.albumlist.history;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.Collection;

public class RecentPlayRepository implements PlayItemListener {
    private static final String KEY_LAST_ALBUM = "last_played_audio_album";
    /**
     * Eagerly created singleton returned by getInstance.
     */
    private static RecentPlayRepository INSTANCE = new RecentPlayRepository();
    /**
     * In-memory copy of the value stored under KEY_LAST_ALBUM; null means it has not been read yet
     * or was cleared.
     */
    private String lastPlayedAlbumId;

    private RecentPlayRepository() {
    }

    public static RecentPlayRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Memory and user cache are updated together, so getLastPlayedAlbum returns the same id
     * whichever one it reads.
     */
    private void saveLastPlayedAlbum(String albumId) {
        lastPlayedAlbumId = albumId;
        UserCache userCache = UserCache.getUserDefault();
        userCache.put(KEY_LAST_ALBUM, albumId);
    }

    private void clearLastPlayedAlbum() {
        lastPlayedAlbumId = null;
        UserCache userCache = UserCache.getUserDefault();
        userCache.remove(KEY_LAST_ALBUM);
    }

    /**
     * Reads the user cache only while the in-memory copy is null, which is why
     * clearLastPlayedAlbum must clear both for the album to stay forgotten.
     */
    private String getLastPlayedAlbum() {
        if (lastPlayedAlbumId == null) {
            UserCache userCache = UserCache.getUserDefault();
            lastPlayedAlbumId = userCache.getString(KEY_LAST_ALBUM);
        }
        return lastPlayedAlbumId;
    }

    /**
     * Called only from the background task queued in loadRecentPlayListWithCallbacks, since it
     * waits on task.await().
     */
    private RenderAlbumListEntity fetchRecentPlayBlocking() {
        BlockingTask<RenderAlbumListEntity> task = new BlockingTask<RenderAlbumListEntity>() {
            @Override
            public void run() {
                CarRadioSdk.getAudioApi().loadAudioRecentPlay(new CarRadioDataCallback() {
                    public void onLoaded(RenderAlbumListEntity entity) {
                        postResult(entity);
                    }

                    @Override
                    public void onFailed(int pos, String error) {
                        postError(pos, error);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Generic success is cast and routed through onLoaded, so both entry
                        // points post the result the same way.
                        onLoaded((RenderAlbumListEntity) data);
                    }

                    @Override
                    public void onStart() {

                    }
                }, true);
            }
        };
        try {
            BlockingTask.Result<RenderAlbumListEntity> result = task.await();
            // Example: errorCode 0 with a list returns the list. A nonzero code, or code 0 with
            // null data, returns null, which loadCachedList treats as failure.
            if (result.errorCode != 0 || result.data == null) {
                return null;
            }
            return result.data;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Failure posts nothing to result, so observers get no value for it. On success the value is
     * posted before onLoaded runs.
     */
    private void loadCachedList(MutableLiveData<RenderAlbumListEntity> result, Runnable onLoaded, Runnable onFailed) {
        RenderAlbumListEntity entity = fetchRecentPlayBlocking();
        if (entity == null) {
            if (onFailed != null) {
                onFailed.run();
            }
        } else {
            result.postValue(entity);
            if (onLoaded != null) {
                onLoaded.run();
            }
        }
    }

    /**
     * onStarted runs on the caller's thread before the work is queued; onLoaded and onFailed run
     * on the background thread. Each call returns a new LiveData.
     */
    public LiveData<RenderAlbumListEntity> loadRecentPlayListWithCallbacks(
            Runnable onStarted, Runnable onLoaded, Runnable onFailed) {
        MutableLiveData<RenderAlbumListEntity> result = new MutableLiveData<>();
        if (onStarted != null) {
            onStarted.run();
        }
        ThreadUtils.runInBackground(() -> loadCachedList(result, onLoaded, onFailed));
        return result;
    }

    private static boolean isSameAlbum(String albumId, RenderAlbumEntity entity) {
        return TextUtils.equals(entity.getId(), albumId);
    }

    /**
     * Callers get the LiveData at once. It receives the SDK's list when the deletion succeeds and
     * nothing when it fails.
     */
    public LiveData<RenderAlbumListEntity> deleteHistory(Collection<String> ids, Runnable onStarted, Runnable onFailed, Runnable onSucceed) {
        MutableLiveData<RenderAlbumListEntity> result = new MutableLiveData<>();
        CarRadioSdk.getAudioApi().deleteHistory(ids, new CarRadioDataCallback() {
            private void onAlbumMissing() {
                clearLastPlayedAlbum();
            }

            @Override
            public void onStart() {
                if (onStarted != null) {
                    onStarted.run();
                }
            }

            @Override
            public void onFailed(int pos, String error) {
                if (onFailed != null) {
                    onFailed.run();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResult((RenderAlbumListEntity) data);
            }

            // Example: the last played album is "A" and the list after deletion holds "B" and "C",
            // so find returns null and the stored album is cleared on the main thread. A null list
            // also clears it, and with no stored album nothing is checked. onSucceed runs before
            // the list is posted.
            public void handleResult(RenderAlbumListEntity data) {
                String playedAlbumId = getLastPlayedAlbum();
                if (playedAlbumId != null
                        && (data == null
                        || Iterables.find(data.getAlbumList(), entity -> isSameAlbum(playedAlbumId, entity)) == null)) {
                    ThreadUtils.runOnMain(this::onAlbumMissing);
                }
                if (onSucceed != null) {
                    onSucceed.run();
                }
                result.postValue(data);
            }
        });
        return result;
    }

    @Override
    public void onChanged(PlayItem playItem) {
        // Only items whose module is "AUDIO" are recorded; any other item leaves the stored album
        // unchanged.
        if (playItem != null && "AUDIO".equals(playItem.getModule())) {
            saveLastPlayedAlbum(playItem.getAlbumId());
        }
    }

    /**
     * Same load with no progress callbacks.
     */
    public LiveData<RenderAlbumListEntity> loadRecentPlayList() {
        return loadRecentPlayListWithCallbacks(null, null, null);
    }

    /**
     * Runs a callback only when one was given; callers pass null for stages they don't need.
     */
    private static void invokeIfNonNull(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    /**
     * onLoaded runs before the value is set. The source is removed so that later values from the
     * loader's LiveData are not forwarded.
     */
    private static void onMediaListLoaded(Runnable onLoaded, MediatorLiveData<MediaListEntity> mediatorLiveData,
                                          LiveData<MediaListEntity> source, MediaListEntity mediaList) {
        if (onLoaded != null) {
            onLoaded.run();
        }
        mediatorLiveData.removeSource(source);
        mediatorLiveData.setValue(mediaList);
    }

    private static void runIfNonNull(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    /**
     * The history source is detached first, so this runs once per request. A null list calls
     * onLoadFailed and an empty list calls onFetchingMediaList. Otherwise the media list of the
     * first album is loaded, with onLoadStarted and onLoadFailed passed on to the loader.
     */
    private static void onRecentListLoaded(MediatorLiveData<MediaListEntity> mediatorLiveData, LiveData<RenderAlbumListEntity> sourceLiveData,
                                           Runnable onLoadFailed, Runnable onFetchingMediaList, Runnable onLoadStarted,
                                           Runnable onLoaded, RenderAlbumListEntity albumListEntity) {
        mediatorLiveData.removeSource(sourceLiveData);
        if (albumListEntity == null) {
            invokeIfNonNull(onLoadFailed);
        } else {
            RenderAlbumEntity album = ListUtils.getOrNull(albumListEntity.getAlbumList(), 0);
            if (album == null) {
                if (onFetchingMediaList != null) {
                    onFetchingMediaList.run();
                }
            } else {
                String albumId = album.getId();
                final LiveData<MediaListEntity> mediaListLiveData =
                        MediaListLoader.getInstance().load(albumId,
                                () -> invokeIfNonNull(onLoadStarted),
                                null,
                                () -> runIfNonNull(onLoadFailed));
                mediatorLiveData.addSource(mediaListLiveData, mediaList ->
                        onMediaListLoaded(onLoaded, mediatorLiveData, mediaListLiveData, mediaList));
            }
        }
    }

    /**
     * On a cache hit it returns a LiveData that already holds the list and runs no callbacks.
     * Otherwise onLoadStarted is used for the history load and also handed to the media list load,
     * and onLoadFailed is wired to both stages.
     */
    public LiveData<MediaListEntity> loadLastPlayedMedia(
            Runnable onLoadStarted,
            Runnable onLoaded,
            Runnable onLoadFailed,
            Runnable onFetchingMediaList) {
        String lastPlayedAlbumId = getLastPlayedAlbum();
        // A null or empty id skips the cache lookup.
        if (!TextUtils.isEmpty(lastPlayedAlbumId)) {
            // 从缓存中获取播放列表
            final MediaListEntity cachedMediaList = MediaListLoader.getInstance().getCached(lastPlayedAlbumId);
            if (cachedMediaList != null) {
                final MutableLiveData<MediaListEntity> result = new MutableLiveData<>();
                result.setValue(cachedMediaList);
                return result;
            }
        }

        // 没有缓存时，读取刚刚播放的专辑
        MediatorLiveData<MediaListEntity> mediatorLiveData = new MediatorLiveData<>();
        // No onLoaded is passed here: success is signalled only after the media list arrives, in
        // onMediaListLoaded.
        final LiveData<RenderAlbumListEntity> histories =
                loadRecentPlayListWithCallbacks(() -> runOptional(onLoadStarted),
                        null,
                        () -> invokeOptional(onLoadFailed));
        mediatorLiveData.addSource(histories, albumListEntity ->
                onRecentListLoaded(mediatorLiveData, histories, onLoadFailed, onFetchingMediaList, onLoadStarted, onLoaded, albumListEntity));

        return mediatorLiveData;
    }

    private static void runOptional(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    private static void invokeOptional(Runnable task) {
        if (task != null) {
            task.run();
        }
    }

    /**
     * Forgets the last played album both in memory and in the user cache.
     */
    public void clearCache() {
        clearLastPlayedAlbum();
    }
}

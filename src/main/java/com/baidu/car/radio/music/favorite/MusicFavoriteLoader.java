/*
 * Holds, for the whole process, the favorite music list and the favorite kinds, fed by one
 * MusicListViewModel it creates itself. Lists requested through loadMediaList come back via the
 * view model's mediaList into parseMediaList, which merges them into mediaListLive by their
 * behavior and posts the outcome to loadState. removeFavorites records the ids it sends, so
 * applySelection, run on each removal result, can drop them from the held list. Favorite kinds are
 * fetched through ThreadUtils and published on favoriteTypes.
 */
package com.baidu.car.radio.music.favorite;

import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.adapter.ItemWrapper;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.music.viewmodel.MusicListViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MusicFavoriteLoader {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * loader.
     */
    private static volatile MusicFavoriteLoader instance;

    /**
     * 信息加载view model
     */
    private final MusicListViewModel viewModel;

    /**
     * 音乐播放列表
     */
    private final MutableLiveData<MediaListEntity> mediaListLive = new MutableLiveData<>();

    /**
     * 加载状态观察接口
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    /**
     * 音乐收藏类型列表
     */
    public final MutableLiveData<List<MusicFavoriteBean>> favoriteTypes = new MutableLiveData<>();

    /**
     * Ids sent by removeFavorites and not yet settled; every removal result clears it, success or
     * failure.
     */
    private final List<String> pendingIds = new ArrayList<>();
    /**
     * 当前加载状态
     */
    private LoadState currentState = LoadState.NONE;


    private MusicFavoriteLoader() {
        viewModel = new MusicListViewModel();
        // observeForever asserts the main thread, so the first getInstance call must happen there.
        bindViewModel();
    }


    public static MusicFavoriteLoader getInstance() {
        if (instance == null) {
            synchronized (MusicFavoriteLoader.class) {
                if (instance == null) {
                    instance = new MusicFavoriteLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Any removeResult post reaches here, including one from removeAlbums on this view model; with
     * no pending ids nothing is removed. On success, play items whose ids are pending are removed
     * in place, so pending [a, b] and items [a, c, b] leave [c]. mediaListLive is not set again,
     * so its observers are not called by this step.
     */
    private void applySelection(ItemWrapper<Boolean> wrapper) {
        wrapper.selected = true;
        if (wrapper.value) {
            MediaListEntity data = getCurrentMedia();
            if (data != null) {
                Iterator<PlayItem> iterator = data.getPlayItems().iterator();
                while (iterator.hasNext()) {
                    PlayItem item = iterator.next();
                    if (pendingIds.contains(item.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        pendingIds.clear();
    }

    private void handleMediaList(MediaListEntity mediaListEntity) {
        parseMediaList(mediaListEntity);
    }

    /**
     * 绑定ViewModel到LiveData
     */
    private void bindViewModel() {
        viewModel.getMediaList().observeForever(this::handleMediaList);
        viewModel.getRemoveResult().observeForever(this::applySelection);
    }


    /**
     * 加载收藏 SDK调用
     */
    private void loadFavoriteTypes() {
        // When QQMusicManager reports no account the method returns before posting anything, so
        // loadState and favoriteTypes keep their previous values.
        boolean accountLogin = QQMusicManager.getInstance().hasAccount();
        Logger.info("MusicFavoriteLoader",
                "loadFavoriteTypesFromNet called " + accountLogin);
        if (!accountLogin) {
            return;
        }
        // Callbacks publish with postValue because they may not run on the main thread. A
        // non-empty list goes to favoriteTypes while currentState stays as onStart set it; a null
        // or empty list posts EMPTY instead.
        CarRadioSdk.getMusicApi().loadMusicFavorite(new CarRadioDataCallback<List<MusicFavoriteBean>>() {
            @Override
            public void onSuccess(List<MusicFavoriteBean> data) {
                Logger.info("MusicFavoriteLoader",
                        "loadFavoriteTypesFromNet data " + data);
                if (data == null || data.isEmpty()) {
                    currentState = LoadState.EMPTY;
                    loadState.postValue(currentState);
                } else {
                    favoriteTypes.postValue(data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                currentState = LoadState.ERROR;
                loadState.postValue(currentState);
            }

            @Override
            public void onStart() {
                currentState = LoadState.LOADING;
                loadState.postValue(currentState);
            }
        });
    }


    /**
     * 删除收藏列表中收藏项
     */
    public MutableLiveData<ItemWrapper<Boolean>> removeFavorites(String[] ids) {
        // Ids are recorded before the request so applySelection can drop them on success; if two
        // removals overlap, the first result clears the ids of both.
        pendingIds.addAll(Arrays.asList(ids));
        return viewModel.removeFavorites(ids);
    }


    /**
     * 解析 接口返回的 播放列表改变事件
     */
    public void parseMediaList(MediaListEntity mediaListEntity) {
        // Uses setValue, so it must run on the main thread, where the mediaList observer calls it.
        // A null entity or one without play items clears the held list and posts EMPTY.
        Logger.info("MusicFavoriteLoader",
                "parseMediaListEntity " + mediaListEntity);
        if (mediaListEntity == null || mediaListEntity.getPlayItems() == null
                || mediaListEntity.getPlayItems().isEmpty()) {
            currentState = LoadState.EMPTY;
            loadState.postValue(currentState);
            mediaListLive.setValue(null);
            return;

        }
        MediaListEntity currentMedia = getCurrentMedia();
        Logger.error("MusicFavoriteLoader",
                "parseMediaListEntity behavior " + mediaListEntity.getBehavior());
        // getBehavior must not be null, since a switch on a null String throws
        // NullPointerException. REPLACE takes the new entity. APPEND and PREPEND merge it into the
        // held entity through appendList or prependList, or take it when nothing is held. Any
        // other behavior keeps the held entity and still ends in FINISH.
        switch (mediaListEntity.getBehavior()) {
            case "REPLACE":
                currentMedia = mediaListEntity;
                break;
            case "APPEND":
                if (currentMedia != null) {
                    currentMedia.appendList(mediaListEntity);
                } else {
                    currentMedia = mediaListEntity;
                }
                break;
            case "PREPEND":
                if (currentMedia != null) {
                    currentMedia.prependList(mediaListEntity);
                } else {
                    currentMedia = mediaListEntity;
                }
                break;
            default:

                Log.e("MusicFavoriteLoader", "parseMediaListEntity: default >>");
                break;
        }
        // Setting the same merged object again still notifies observers, because LiveData
        // dispatches every setValue.
        mediaListLive.setValue(currentMedia);
        currentState = LoadState.FINISH;
        loadState.postValue(currentState);
    }

    public void loadMediaList(String id, boolean refresh, boolean force, String moduleType) {
        viewModel.loadModuleList(id, refresh, force, moduleType);
    }

    public void loadFavoriteTypesAsync() {
        ThreadUtils.execute(this::loadFavoriteTypes);
    }

    public MediaListEntity getCurrentMedia() {
        return mediaListLive.getValue();
    }

    public List<MusicFavoriteBean> getFavoriteTypes() {
        return favoriteTypes.getValue();
    }

    public MusicListViewModel getViewModel() {
        return viewModel;
    }

    public void clearMedia() {
        // setValue is allowed only on the main thread; elsewhere postValue queues the clear, so
        // the old list stays visible until it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mediaListLive.setValue(null);
            return;
        }
        mediaListLive.postValue(null);
    }
}

/*
 * Holds a radio playlist, the loading or deleting state and a set of selected items for a list
 * screen, and exposes each as read-only LiveData. Loads go through the SDK radio API with one of
 * two callbacks: loadCallback replaces the held list, and loadMoreCallback appends a page into it.
 * The UI toggles items into the selection set. The two delete methods send the selected ids to the
 * SDK and, on success, filter the held list and clear the selection. Updates use postValue, so the
 * SDK may call back on any thread while observers are notified on the main thread.
 */
package com.baidu.car.radio.radio;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 电台列表的 ViewModel
 *
 * <p>1. 管理播放列表数据的加载 2. 管理 UI 的状态
 */
public final class RadioViewModel extends ViewModel {

    /**
     * The single shared instance of the nested Companion class, which has no members and a private
     * constructor.
     */
    public static final Companion Companion =
            new Companion();

    /** 数据加载状态 */
    public enum ViewState {

        /** 数据加载中 */
        LOADING,
        /** 数据加载结束 */
        LOADED,
        /** 数据加载失败 */
        ERROR,
        /** 数据删除中**/
        DELETING,
        /** 数据删除成功**/
        DELETE_SUCCEED,
        /** 数据删除失败**/
        DELETE_FAILED
    }

    /**
     * The list most recently delivered to loadCallback. Load-more and delete callbacks change this
     * same object in place and then post it again, so observers keep receiving one mutated
     * instance.
     */
    private MediaListEntity mediaList;

    private final MutableLiveData<MediaListEntity> mediaListData = new MutableLiveData<>();
    /**
     * Read-only view handed out by getMediaListLiveData, so callers can observe the list but
     * cannot post to it.
     */
    private final LiveData<MediaListEntity> mediaListLiveData =
            mediaListData;
    private final MutableLiveData<RadioViewModel.ViewState> stateData =
            new MutableLiveData<>();
    private final LiveData<RadioViewModel.ViewState> stateLiveData = stateData;
    /**
     * Membership tests depend on PlayItem's equals and hashCode. The same Set object is posted
     * every time rather than a copy.
     */
    private final Set<PlayItem> selectedItems = new HashSet<>();
    private final MutableLiveData<Set<PlayItem>> selectedItemsData = new MutableLiveData<>();
    private final LiveData<Set<PlayItem>> selectedItemsLiveData =
            selectedItemsData;
    /**
     * Written by setEditMode and read by isEditMode; volatile makes a write visible to readers on
     * other threads.
     */
    private transient volatile boolean editMode;

    /**
     * 处理播放列表的 click 事件，交给 SDK 播放点击的项目
     *
     * @param entity 播放列表
     * @param position 点击的位置，索引从 0 开始
     * @param playWhenReady 是否需要在准备好之后立即播放
     */
    public final void handleItemClick(MediaListEntity entity, int position, boolean playWhenReady) {
        Logger.debug("RadioViewModel", "handleItemClickEvent() called with: position = " + position);
        // Only negative positions are rejected here; a position past the end of the list is passed
        // to the SDK unchanged.
        if (position < 0) {
            Logger.error("RadioViewModel", "handleItemClickEvent: invalid position: " + position);
            return;
        }
        if (entity == null) {
            Logger.error("RadioViewModel", "handleItemClickEvent: entity is null.");
            return;
        }
        // The item list is fetched only to log its size, which logs null when the entity has no
        // list.
        List<PlayItem> items = entity.getPlayItems();
        Log.d("RadioViewModel", "handleItemClickEvent: size: " + (items == null ? null : items.size()));
        CarRadioSdk.getMediaHelper().playMediaList(entity, position, playWhenReady,
                true, null);
    }

    /**
     * 切换项目的选中状态
     *
     * @param currentTask 列表项目
     */
    public final void toggleSelection(PlayItem currentTask) {
        Logger.debug("RadioViewModel", "toggleSelection() called with: item = [" + currentTask + "]");
        if (currentTask == null) {
            return;
        }
        // Flips membership: for example, an item already selected is removed, and an unselected
        // one is added.
        if (selectedItems.contains(currentTask)) {
            selectedItems.remove(currentTask);
        } else {
            selectedItems.add(currentTask);
        }
        // Posts after every change, including removals, so observers redraw both checked and
        // unchecked items.
        selectedItemsData.postValue(selectedItems);
    }

    /**
     * Uses loadMoreCallback with refresh and autoRetry both false. The page is only appended if an
     * earlier full load has set mediaList.
     */
    public final void loadMoreRadioList(String urlOrIdOrKey) {
        CarRadioSdk.getRadioApi().loadRadioList(urlOrIdOrKey, loadMoreCallback, false, false);
    }

    /**
     * 加载指定 id 的播放列表
     *
     * @param id 列表 ID
     * @param refresh 是否刷新
     * @param autoRetry 是否自动重试
     */
    public final void loadRadioList(String id, boolean refresh, boolean autoRetry) {
        Logger.debug("RadioViewModel",
                "loadRadioList() called with: id = " + id + ", refresh = " + refresh + ", autoRetry = " + autoRetry);
        CarRadioSdk.getRadioApi().loadRadioList(id, loadCallback, refresh, autoRetry);
    }

    /**
     * 获取列表数据回调
     */
    private final CarRadioDataCallback<MediaListEntity> loadCallback = new CarRadioDataCallback<MediaListEntity>() {
        @Override
        public void onStart() {
            // Only full loads report LOADING; loadMoreCallback's onStart posts nothing, so paging
            // keeps the previous state until a result arrives.
            stateData.postValue(ViewState.LOADING);
        }

        @Override
        public void onSuccess(MediaListEntity data) {
            stateData.postValue(ViewState.LOADED);
            // Stored before posting so that later load-more and delete callbacks work on this same
            // object.
            mediaList = data;
            mediaListData.postValue(data);
            Logger.debug("RadioViewModel",
                    "onSuccess: " + data.getNextPage());
        }

        @Override
        public void onFailed(int code, String msg) {
            Logger.error("RadioViewModel",
                    "Load radio data failed! code=[" + code + "], msg=[" + msg + "]");
            stateData.postValue(ViewState.ERROR);
        }
    };

    /**
     * 分页获取更多列表数据回调
     */
    private final CarRadioDataCallback<MediaListEntity> loadMoreCallback = new CarRadioDataCallback<MediaListEntity>() {
        @Override
        public void onSuccess(MediaListEntity data) {
            stateData.postValue(ViewState.LOADED);
            // With no earlier full load, the page is dropped, but LOADED has already been posted.
            MediaListEntity entity = mediaList;
            if (null != entity) {
                Logger.debug("RadioViewModel",
                        "load more onSuccess: " + data.getNextPage());
                // Merges the new page into the held entity, then posts that same instance rather
                // than the page alone.
                entity.appendList(data);
                mediaListData.postValue(entity);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // A failed page reports the same ERROR state as a failed full load, so observers
            // cannot tell the two apart.
            stateData.postValue(ViewState.ERROR);
            Logger.error("RadioViewModel",
                    "load more onFailed, code=[" + code + "], msg=[" + msg + "]");
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * 通过变量控制是否是编辑模式，在设置值的同时，清空列表项的选择状态
     *
     * @param mode 是否编辑模式
     */
    public final void setEditMode(boolean mode) {
        editMode = mode;
        // Only entering edit mode clears the selection; leaving it keeps whatever was selected.
        if (mode) {
            selectedItems.clear();
            selectedItemsData.postValue(selectedItems);
        }
    }

    /**
     * 删除已经选择的最近播放项目。
     */
    public final void deleteSelectedRecentPlay() {
        int length = selectedItems.size();
        Logger.debug("RadioViewModel", "deleteSelectedRecentPlay() called " + length);
        // An empty selection returns before the SDK call, so no DELETING state is posted.
        if (length == 0) {
            return;
        }

        // One id per selected item, in HashSet iteration order; for example, three selected items
        // give a three-element array.
        String[] itemIds = new String[length];
        int index = 0;
        for (PlayItem item : selectedItems) {
            Logger.debug("RadioViewModel", "deleteSelectedRecentPlay: " + item);
            itemIds[index++] = item.getId();
        }
        // The callback is passed first and the ids last. Observers see DELETING from onStart, then
        // DELETE_SUCCEED or DELETE_FAILED.
        CarRadioSdk.getRadioApi().removeRecentPlay(new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {
                Logger.debug("RadioViewModel", "onStart");
                stateData.postValue(ViewState.DELETING);
            }

            @Override
            public void onSuccess(Boolean result) {
                // 从列表中移除已选择的项目，并清空选择列表
                stateData.postValue(ViewState.DELETE_SUCCEED);
                MediaListEntity value = mediaList;
                if (null != value) {
                    List<PlayItem> items = value.getPlayItems();
                    // Builds a new list rather than removing from the old one; for example, [A, B,
                    // C] with selection {B} becomes [A, C].
                    List<PlayItem> remaining = new ArrayList<>();
                    for (PlayItem item : items) {
                        if (!selectedItems.contains(item)) {
                            remaining.add(item);
                        }
                    }
                    // Replaces the held entity's items and then reposts it.
                    value.setPlayItems(remaining);
                    mediaListData.postValue(value);

                    // The selection is cleared only when a list is held; with mediaList still
                    // null, the selection stays as it was.
                    selectedItems.clear();
                    selectedItemsData.postValue(selectedItems);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.error("RadioViewModel", "onFailed: " + code + ", " + msg);
                // On failure the list and the selection are left untouched, so the user can retry
                // with the same items.
                stateData.postValue(ViewState.DELETE_FAILED);
            }
        }, itemIds);
    }

    /**
     * 删除已经选择的收藏项目。
     */
    public final void deleteSelectedFavorites() {
        // Same flow as deleteSelectedRecentPlay, but the ids go to removeFavorites.
        int length = selectedItems.size();
        Logger.debug("RadioViewModel", "deleteSelectedFavorites() called " + length);
        if (length == 0) {
            return;
        }

        String[] itemIds = new String[length];
        int index = 0;
        for (PlayItem item : selectedItems) {
            Logger.debug("RadioViewModel", "deleteSelectedFavorites: " + item);
            itemIds[index++] = item.getId();
        }

        // Posts the same state sequence as the recent-play delete, so one observer can handle
        // both.
        CarRadioSdk.getRadioApi().removeFavorites(new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {
                Logger.debug("RadioViewModel", "onStart");
                stateData.postValue(ViewState.DELETING);
            }

            @Override
            public void onSuccess(Boolean result) {
                Logger.debug("RadioViewModel",
                        "onSuccess() called with: data = " + result);
                stateData.postValue(ViewState.DELETE_SUCCEED);
                MediaListEntity value = mediaList;
                if (null != value) {
                    List<PlayItem> items = value.getPlayItems();
                    List<PlayItem> remaining = new ArrayList<>();
                    for (PlayItem item : items) {
                        // This filter uses the selection as it stands when the callback runs, as
                        // in deleteSelectedRecentPlay.
                        if (!selectedItems.contains(item)) {
                            remaining.add(item);
                        }
                    }
                    value.setPlayItems(remaining);
                    mediaListData.postValue(value);

                    selectedItems.clear();
                    selectedItemsData.postValue(selectedItems);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.error("RadioViewModel", "onFailed: " + code + ", " + msg);
                stateData.postValue(ViewState.DELETE_FAILED);
            }
        }, itemIds);
    }

    /**
     * 加载收藏列表
     */
    public final void loadRadioFavoriteList(boolean fromCache, boolean fromAssets) {
        // The favorite list, the recent-play list and loadRadioList share loadCallback. Whichever
        // result arrives last replaces mediaList.
        CarRadioSdk.getRadioApi()
                .loadRadioFavoriteList(loadCallback, fromCache, fromAssets);
    }

    /**
     * 加载最近播放列表
     */
    public final void loadRadioRecentPlay(boolean fromCache, boolean fromAssets) {
        // Results go to loadCallback, the same callback used for the favorite list and the
        // loadRadioList method.
        CarRadioSdk.getRadioApi()
                .loadRadioRecentPlay(loadCallback, fromCache, fromAssets);
    }

    /**
     * 播放列表数据的 LiveData
     *
     * @return 可观察的 data
     */
    public final LiveData<MediaListEntity> getMediaListLiveData() {
        return mediaListLiveData;
    }

    /**
     * 判断某个项目是否已经选中
     *
     * @param item 传入的播放列表项目
     * @return 是否已经被选中
     */
    public final boolean isSelected(PlayItem item) {
        // A null item returns false without querying the set.
        return item != null && selectedItems.contains(item);
    }

    /**
     * UI状态的 LiveData
     *
     * @return UI 状态的 LiveData
     */
    public final LiveData<RadioViewModel.ViewState> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * 选择列表数据的 LiveData
     *
     * @return 已选择项目的 LiveData
     */
    public final LiveData<Set<PlayItem>> getSelectedItemsLiveData() {
        return selectedItemsLiveData;
    }

    /**
     * 是否为编辑模式
     */
    public final boolean isEditMode() {
        return editMode;
    }

    /**
     * 检查当前网络是否正常，不正常时提示用户
     * @return 当前网络是否正常
     */
    public final boolean checkNetworkAvailable() {
        // The result is returned whether or not the message is issued.
        boolean isNetworkAvailable = NetStateManager.getInstance().isConnected();
        if (!isNetworkAvailable) {
            // When offline, the localized net_work_error string is fetched through the application
            // context and passed to PlaybackController.play.
            Context toastContext = AppContextHolder.getInstance().getContext();
            String text = toastContext.getString(R.string.net_work_error);
            PlaybackController.getInstance().play(text);
        }

        return isNetworkAvailable;
    }

    public static final class Companion {

        /**
         * Private, so only Companion itself can create instances, and the class holds the one
         * assigned to the static field.
         */
        private Companion() {
        }
    }

}

/*
 * Holds the play-history screen's state: edit mode, load and delete progress, the loaded media
 * list and the selected items. loadData checks for a QQ Music account and then runs the SDK
 * request on a ThreadUtils worker. Its callbacks use postValue so they can report from any thread.
 * Deleting sends the selected ids and, on success, filters those items out of the shown list
 * locally instead of reloading it. The selection LiveData always carries the same HashSet
 * instance, which is changed in place.
 */
package com.baidu.car.radio.music.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 音乐播放历史数据的ViewModel.
 *
 */
public class MusicPlayHistoryViewModel extends ViewModel {

    private final MutableLiveData<Boolean> editModeLiveData = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<PlayHistoryState> stateLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaListEntity> mediaListLiveData = new MutableLiveData<>();
    /**
     * Membership relies on PlayItem equals and hashCode. This one instance is posted on every
     * change, so observers always see its current contents.
     */
    private final Set<PlayItem> selectedItems = new HashSet<>();
    private final MutableLiveData<Set<PlayItem>> selectedItemsLiveData = new MutableLiveData<>();
    /**
     * The last loaded entity. onStart uses it to tell a first load from a refresh,
     * playFromPosition plays from it, and a successful delete trims it.
     */
    private MediaListEntity mediaListEntity;

    public enum PlayHistoryState {
        // 刷新
        REFRESHING,
        // 加载中
        LOADING,
        // 异常
        ERROR,
        // 删除中
        DELETING,
        // 删除成功
        DELETE_SUCCEED,
        // 删除失败
        DELETE_FAILED,
        // 加载完成
        SUCCESS
    }

    /**
     * 加载音乐播放历史列表数据.
     */
    private void loadRecentPlays() {
        // onSuccess casts its payload to MediaListEntity; any other payload type throws
        // ClassCastException.
        CarRadioSdk.getMusicApi().loadMusicRecentPlay(new CarRadioDataCallback() {
            public void onMediaListLoaded(MediaListEntity data) {
                mediaListLiveData.postValue(data);
                mediaListEntity = data;
                stateLiveData.postValue(PlayHistoryState.SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.error("MusicPlayHistoryViewModel",
                        "onFailed() called with: code = [" + code + "], msg = [" + msg + "]");
                stateLiveData.postValue(PlayHistoryState.ERROR);
            }

            @Override
            public void onStart() {
                // LOADING is posted only before any list has loaded. A pull-to-refresh after a
                // successful load posts REFRESHING.
                stateLiveData.postValue(mediaListEntity == null
                        ? PlayHistoryState.LOADING
                        : PlayHistoryState.REFRESHING);
            }

            @Override
            public void onSuccess(Object data) {
                onMediaListLoaded((MediaListEntity) data);
            }
        });
    }

    public void playFromPosition(int position) {
        // A negative position (a click with no adapter position) is logged and ignored.
        if (position < 0) {
            Logger.error("MusicPlayHistoryViewModel", "handleClickEvent: invalid position: " + position);
            return;
        }
        // The callback ignores start, success and failure, so a failed playback request is not
        // shown on this screen.
        CarRadioDataCallback<Object> callback = new CarRadioDataCallback<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        };
        CarRadioSdk.getMediaHelper().playMediaList(mediaListEntity, position, true, true, callback);
    }

    /**
     * 取反PlayItem的选中状态.
     *
     * @param clickItem 是PlayItem
     */
    public void toggleSelection(PlayItem clickItem) {
        Logger.debug("MusicPlayHistoryViewModel",
                "toggleSelection() called with: item = [" + clickItem + "]");
        // A null item is ignored. Otherwise a present item is removed and an absent one added, so
        // two clicks leave the set unchanged.
        if (clickItem == null) {
            return;
        }
        if (selectedItems.contains(clickItem)) {
            selectedItems.remove(clickItem);
        } else {
            selectedItems.add(clickItem);
        }
        selectedItemsLiveData.postValue(selectedItems);
    }

    /**
     * 设置是否进入编辑模式.
     *
     * @param editMode true表示进入编辑模式 false表示退出编辑模式
     */
    public void setEditMode(boolean editMode) {
        // 通知编辑模式发生改变
        editModeLiveData.setValue(editMode);
        // Leaving edit mode keeps the set untouched; it is emptied only on the next entry.
        if (editMode) {
            // 进入编辑模式时清空已选中的项
            selectedItems.clear();
            // 通知selectedItems发生变化, 由于前面去除所有的选中状态, 所有会通知都未选中
            selectedItemsLiveData.postValue(selectedItems);
        }
    }

    /**
     * 当前界面状态会返回.
     *
     * @return LiveData
     */
    public LiveData<PlayHistoryState> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * 返回一个PlayItem的编辑选中状态.
     *
     * @param item PlayItem
     * @return true 为选中  false为未选中
     */
    public boolean isSelected(PlayItem item) {
        // A null item is never selected.
        if (item == null) {
            return false;
        }
        return selectedItems.contains(item);
    }

    public LiveData<Set<PlayItem>> getSelectedItemsLiveData() {
        return selectedItemsLiveData;
    }

    /**
     * 删除已选中的PlayItems.
     */
    public void deleteSelection() {
        int selectedCount = selectedItems.size();
        Logger.debug("MusicPlayHistoryViewModel", "deleteSelection() called " + selectedCount);
        // With nothing selected, no request is sent and no state is posted.
        if (selectedCount == 0) {
            return;
        }
        String[] selectedIds = new String[selectedCount];
        // The selection is copied now so that the success filter uses the items that were actually
        // sent, even if the live set changes while the request runs.
        final Set<PlayItem> deletedItems = new HashSet<>(selectedItems);

        int i = 0;
        // The ids fill the array in the set's iteration order, one for each selected item.
        for (PlayItem selectedItem : selectedItems) {
            Logger.debug("MusicPlayHistoryViewModel", "deleteSelection: " + selectedItem);
            selectedIds[i++] = selectedItem.getId();
        }

        CarRadioSdk.getMusicApi().removeRecentPlay(new CarRadioDataCallback() {
            @Override
            public void onStart() {
                Logger.debug("MusicPlayHistoryViewModel", "onStart() called");
                stateLiveData.postValue(PlayHistoryState.DELETING);
            }

            public void onRemoveSucceeded(Boolean data) {
                Logger.debug("MusicPlayHistoryViewModel",
                        "onSuccess() called with: data = [" + data + "]");
                // The list shown on screen is read from the LiveData, which may lag behind a
                // postValue that has not yet been delivered.
                MediaListEntity mediaListEntity = mediaListLiveData.getValue();
                List<PlayItem> playItems = mediaListEntity == null ? null :
                        mediaListEntity.getPlayItems();
                // The shown list is filtered against the selection as it was when the request
                // was sent, using equals, like the set.
                if (playItems != null) {
                    List<PlayItem> newItems = new ArrayList<>();
                    for (PlayItem item : playItems) {
                        if (deletedItems.contains(item)) {
                            continue;
                        }
                        newItems.add(item);
                    }
                    // The stored entity is trimmed in place and re-posted. If no entity is stored,
                    // null is posted, which the activity shows as the empty page.
                    if (MusicPlayHistoryViewModel.this.mediaListEntity != null) {
                        MusicPlayHistoryViewModel.this.mediaListEntity.setPlayItems(newItems);
                    }
                    mediaListLiveData.postValue(MusicPlayHistoryViewModel.this.mediaListEntity);
                }
                stateLiveData.postValue(PlayHistoryState.DELETE_SUCCEED);
                // The selection is emptied only after a successful delete and posted again, so the
                // delete button returns to its unselected look.
                selectedItems.clear();
                selectedItemsLiveData.postValue(selectedItems);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.error("MusicPlayHistoryViewModel",
                        "onFailed() called with: code = [" + code + "], msg = [" + msg + "]");
                // On failure the selection is kept, so the same items can be deleted again.
                stateLiveData.postValue(PlayHistoryState.DELETE_FAILED);
            }

            @Override
            public void onSuccess(Object data) {
                onRemoveSucceeded((Boolean) data);
            }
        }, selectedIds);
    }

    public boolean isEditMode() {
        Boolean value = editModeLiveData.getValue();
        // No value counts as false, which avoids unboxing a null.
        return value != null && value;
    }

    public MutableLiveData<Boolean> getEditModeLiveData() {
        return editModeLiveData;
    }

    public LiveData<MediaListEntity> getMediaListLiveData() {
        return mediaListLiveData;
    }

    /**
     * 加载列表数据.
     */
    public void loadData() {
        Logger.debug("MusicPlayHistoryViewModel", "loadData() called");
        // Without an account it returns at once, posting neither a state nor a list, so the screen
        // keeps what it shows.
        if (!QQMusicManager.getInstance().hasAccount()) {
            return;
        }
        // The request is started on a ThreadUtils worker, which is why every callback reports
        // through postValue.
        ThreadUtils.execute(this::loadRecentPlays);
    }
}

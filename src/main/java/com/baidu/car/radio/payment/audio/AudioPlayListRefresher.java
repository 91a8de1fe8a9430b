/*
 * Refreshes the current and then the last audio play lists through the media helper. A loading
 * dialog is shown over the top activity while either refresh runs. startRefresh records the album
 * id, registers a one-shot forever observer on loadingState and starts the current-list refresh.
 * The last-list refresh follows whether that succeeds or fails, and only its end posts false,
 * which removes the observer and closes the dialog. shouldRefresh is the filter passed to both
 * refreshes.
 */
package com.baidu.car.radio.payment.audio;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 当前以及最近播放列表刷新
 */
public class AudioPlayListRefresher {

    /**
     * null means no state yet, true means a refresh is running, and false means the chain has
     * ended.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * Only set when a dialog could be shown over a live activity.
     */
    private CommonLoadingDialog loadingDialog;
    /**
     * Album filter for shouldRefresh; when null, lists with any mapping key pass.
     */
    private String albumId;

    /**
     * Examples: with albumId "A", a list keyed "B" is skipped. A list whose first item has payment
     * type "NONE" is skipped, and so is an empty list. A list keyed "A" starting with a paid item
     * is refreshed.
     */
    private boolean shouldRefresh(MediaListEntity entity) {
        if (entity == null) {
            return false;
        }
        // 判断专辑Id是否与列表一致，不一致则无需刷新
        if (albumId != null && !TextUtils.equals(albumId, entity.getMappingKey())) {
            Logger.info("AudioPlayListRefresh", "unmap albumId, no need to update");
            return false;
        }

        // 判断第一条是否是免费的，如果是免费的，无需刷新
        PlayItem playItem = ListUtils.getItem(entity.getPlayItems(), 0);
        if (playItem == null) {
            return false;
        }
        if (TextUtils.equals(playItem.getAudioPaymentType(), "NONE")) {
            Logger.info("AudioPlayListRefresh", "free album, no need to update");
            return false;
        }
        return true;
    }

    private void refreshCurrentPlayList() {
        CarRadioSdk.getMediaHelper().refreshCurPlayLists("AUDIO", this::shouldRefresh, new CarRadioDataCallback<Boolean>() {

            @Override
            public void onStart() {
                Logger.info("AudioPlayListRefresh", "updating current playList");
                // Both refreshes post true on start. showLoading returns early while a dialog is
                // showing, so the dialogs do not stack.
                loadingState.postValue(true);
            }

            @Override
            public void onSuccess(Boolean result) {
                onRefreshFinished(result);
            }

            public void onRefreshFinished(Boolean result) {
                Logger.warn("AudioPlayListRefresh", "update current playList finished");
                // The Boolean result is ignored; the last list is refreshed either way.
                refreshLastPlayList();
            }

            @Override
            public void onFailed(int errorCode, String errInfo) {
                Logger.warn("AudioPlayListRefresh", "update current playList failed");
                // A failed current-list refresh still moves on, so loading always ends through the
                // last-list callbacks.
                refreshLastPlayList();
            }
        });
    }

    private void refreshLastPlayList() {
        CarRadioSdk.getMediaHelper().refreshLastPlayLists("AUDIO", this::shouldRefresh, new CarRadioDataCallback<Boolean>() {

            @Override
            public void onStart() {
                Logger.info("AudioPlayListRefresh", "updating last playList");
                loadingState.postValue(true);
            }

            @Override
            public void onSuccess(Boolean result) {
                onRefreshFinished(result);
            }

            public void onRefreshFinished(Boolean result) {
                Logger.warn("AudioPlayListRefresh", "update last playList finished");
                // Posting false ends the chain: the observer removes itself and closes the dialog.
                loadingState.postValue(false);
            }

            @Override
            public void onFailed(int errorCode, String errInfo) {
                Logger.warn("AudioPlayListRefresh", "update last playList failed");
               loadingState.postValue(false);
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        // Without a usable activity no dialog is created, and dismissLoading later has nothing to
        // close.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        loadingDialog = new CommonLoadingDialog(activity);
        loadingDialog.show();
    }

    public void startRefresh(String albumId) {
        this.albumId = albumId;
        // observeForever delivers the current value at once. Resetting to null keeps a false left
        // over from an earlier refresh from removing the new observer immediately. setValue must
        // run on the main thread.
        loadingState.setValue(null);
        loadingState.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                Logger.info("AudioPlayListRefresh", "loading = " + loading);
                // Ignores the null reset value delivered at registration.
                if (loading == null) {
                    return;
                }
                if (loading) {
                    showLoading();
                } else {
                    // The observer removes itself on the first false, so each startRefresh
                    // registers a one-shot observer.
                    loadingState.removeObserver(this);
                    dismissLoading();
                }
            }
        });
        // Started only after the observer is registered, so the first true posted by onStart is
        // observed.
        refreshCurrentPlayList();
    }
}

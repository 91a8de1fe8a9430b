/*
 * Loads the guess-you-like song list from the music SDK on a background thread and publishes it
 * through guessLikeList. The requested flag separates user-driven refreshes from silent loads:
 * only while it is set do start and failure reach loadStatus, and a success clears it. Values are
 * sent with postValue, so the SDK callbacks can run on any thread.
 */
package com.baidu.car.radio.home.music.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 猜你喜欢对应的歌曲列表ViewModel
 */
public class MusicGuessLikeViewModel extends AppViewModel {


    private MutableLiveData<MediaListEntity> guessLikeList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadStatus = new MutableLiveData<>();

    /**
     * Set by refreshGuessLike and cleared only in onSuccess, so after a failed refresh a later
     * loadGuessLikeAsync still reports LOADING and ERROR.
     */
    private boolean requested = false;

    public MusicGuessLikeViewModel(final Application application) {
        super(application);
    }

    /**
     * 刷新猜你喜欢
     */
    public void refreshGuessLike() {
        this.requested = true;
        loadGuessLikeAsync();
    }

    /**
     * 异步加载猜你喜欢
     */
    public void loadGuessLikeAsync() {
        // Returns at once; the SDK request is issued from ThreadUtils.runAsync.
        ThreadUtils.runAsync(this::requestGuessLike);
    }

    /**
     * 请求猜你喜欢信息
     */
    private void requestGuessLike() {
        CarRadioSdk.getMusicApi().loadMusicGuessLike(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                if(requested) {
                    loadStatus.postValue(LoadState.LOADING);
                }
            }

            @Override
            public void onSuccess(MediaListEntity mediaListEntity) {
                guessLikeList.postValue(mediaListEntity);
                // FINISH is posted on every success, even for a silent load that never posted
                // LOADING.
                loadStatus.postValue(LoadState.FINISH);
                requested = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                if(requested) {
                    loadStatus.postValue(LoadState.ERROR);
                }
            }
        }, false, false);
    }

    public LiveData<MediaListEntity> getGuessLikeList() {
        return guessLikeList;
    }

    public LiveData<LoadState> getLoadStatus() {
        return loadStatus;
    }
}

/*
 * Fetches a ranking list through the CarRadioSdk music API on a ThreadUtils task and publishes it
 * through loadState and mediaList. A request started by loadMusicList reports LOADING and then
 * FINISH on its first result. A bare requestMusicList only updates mediaList. Failures always post
 * ERROR. Values are set with postValue so SDK callbacks can write them from any thread.
 */
package com.baidu.car.radio.home.music.rank;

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
 * {@link RankFragment}
 */
public class RankViewModel extends AppViewModel {

    /**
     * Holds LOADING, FINISH or ERROR. It is exposed read-only through getLoadState.
     */
    private final MutableLiveData<LoadState> loadState;
    public final MutableLiveData<MediaListEntity> mediaList;
    /**
     * True from loadMusicList until the first list arrives. Only then are LOADING and FINISH
     * reported.
     */
    private boolean loadRequested;

    public RankViewModel(Application application) {
        super(application);
        loadState = new MutableLiveData<>();
        mediaList = new MutableLiveData<>();
        loadRequested = false;
    }

    /**
     * Both SDK flags are passed as false, so unlike the category model no caller can ask for a
     * reload.
     */
    private void doLoadMusicList(String url) {
        CarRadioSdk.getMusicApi().loadMusicList(url, new CarRadioDataCallback() {
            @Override
            public void onStart() {
                if (loadRequested) {
                    loadState.postValue(LoadState.LOADING);
                }
            }

            public void handleMediaList(MediaListEntity offlineAudioList) {
                // The list is posted before FINISH. Clearing the flag makes only the first result
                // after loadMusicList report FINISH.
                mediaList.postValue(offlineAudioList);
                if (loadRequested) {
                    loadRequested = false;
                    loadState.postValue(LoadState.FINISH);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Posted whether or not the flag is set. The flag stays true, so a later success
                // still reports FINISH.
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onSuccess(Object result) {
                handleMediaList((MediaListEntity) result);
            }
        }, false, false);
    }

    public void loadMusicList(String url) {
        // The flag is set before the task is queued, so that request's onStart sees it and posts
        // LOADING.
        loadRequested = true;
        requestMusicList(url);
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public void requestMusicList(String url) {
        ThreadUtils.execute(() -> doLoadMusicList(url));
    }

}

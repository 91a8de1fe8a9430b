/*
 * Fetches a music list through the CarRadioSdk music API on a ThreadUtils task and publishes the
 * outcome through two LiveData fields. loadMusicList marks a request as visible, so that request
 * reports LOADING and FINISH. A bare requestMusicList only refreshes mediaList. Failures post
 * ERROR in both cases. All values are set with postValue so they can be written from callback
 * threads.
 */
package com.baidu.car.radio.home.music.category;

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
 * {@link CategoryFragment}
 */
public class CategoryViewModel extends AppViewModel {

    /**
     * Holds LOADING, FINISH or ERROR. Callers see it read-only through getLoadState.
     */
    private final MutableLiveData<LoadState> loadState;
    /**
     * Public so the fragment can observe it directly. Each successful SDK result is posted here.
     */
    public final MutableLiveData<MediaListEntity> mediaList;
    /**
     * True from loadMusicList until the first list arrives. Only in that window are LOADING and
     * FINISH reported, so a direct requestMusicList call changes just the list.
     */
    private boolean loadRequested;

    public CategoryViewModel(Application application) {
        super(application);
        loadState = new MutableLiveData<>();
        mediaList = new MutableLiveData<>();
        loadRequested = false;
    }

    /**
     * userReload and the trailing false are passed to the SDK call unchanged.
     */
    private void doLoadMusicList(String url, boolean userReload) {
        CarRadioSdk.getMusicApi().loadMusicList(url, new CarRadioDataCallback() {
            @Override
            public void onStart() {
                if (loadRequested) {
                    loadState.postValue(LoadState.LOADING);
                }
            }

            // Not an SDK override; only onSuccess calls it. The list is posted before FINISH. Only
            // the first result after loadMusicList clears the flag, so any later result just
            // replaces the list.
            public void handleMediaList(MediaListEntity offlineAudioList) {
                mediaList.postValue(offlineAudioList);
                if (loadRequested) {
                    loadRequested = false;
                    loadState.postValue(LoadState.FINISH);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // ERROR is posted even when loadRequested is false. The flag stays set, so a later
                // success of the same request still posts FINISH.
                loadState.postValue(LoadState.ERROR);
            }

            @Override
            public void onSuccess(Object result) {
                // The cast assumes the SDK delivers a MediaListEntity for this request.
                handleMediaList((MediaListEntity) result);
            }
        }, userReload, false);
    }

    public void loadMusicList(String url) {
        // The flag is set before the task is queued, so that request's onStart already sees it.
        loadRequested = true;
        requestMusicList(url, false);
    }

    public void requestMusicList(String url, boolean userReload) {
        ThreadUtils.execute(() -> doLoadMusicList(url, userReload));
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }
}

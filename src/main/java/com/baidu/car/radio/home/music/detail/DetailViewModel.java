/*
 * Fetches a music list through the SDK on a ThreadUtils task. Progress is reported through an
 * UploadCallback rather than a load-state enum. The callback turns a start into uploading=true. A
 * failure becomes uploading=false plus errorMessage, and a timeout becomes uploading=false. Every
 * list goes to playList. loadMusicList posts uploading=true and sets loadRequested, while
 * requestMusicList only fetches.
 */
package com.baidu.car.radio.home.music.detail;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;

/**
 * {@link MusicDetailActivity}
 */
public class DetailViewModel extends AppViewModel {

    /**
     * loadMusicList and the forwarded onStart post true; failure and timeout post false. A
     * successful load posts nothing here.
     */
    public MutableLiveData<Boolean> uploading;
    /**
     * Carries the SDK failure message. MusicDetailActivity shows its error layer when this
     * changes.
     */
    public MutableLiveData<String> errorMessage;
    public MutableLiveData<MediaListEntity> playList;

    /**
     * Set by loadMusicList and cleared when the first list arrives, so only that request forwards
     * onStart and the completion call.
     */
    private boolean loadRequested;
    /**
     * onCommandReceived is empty, so the completion signal sent from handleMediaList changes no
     * LiveData. Leaving the loading state depends on playList alone.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onCommandReceived(Header header, Object entity) {
        }

        @Override
        public void onTimeout(long startTime) {
            uploading.postValue(false);
        }

        @Override
        public void onStart() {
            uploading.postValue(true);
        }

        @Override
        public void onFailed(int errorNo, String errorMsg) {
            uploading.postValue(false);
            errorMessage.postValue(errorMsg);
        }
    };

    public DetailViewModel(Application application) {
        super(application);
        uploading = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        playList = new MutableLiveData<>();
        loadRequested = false;
    }

    /**
     * reload and the trailing false go to the SDK unchanged.
     */
    private void doLoadMusicList(String url, boolean reload) {
        CarRadioSdk.getMusicApi().loadMusicList(url, new CarRadioDataCallback() {
            @Override
            public void onStart() {
                // Only the request started by loadMusicList forwards onStart. Since loadMusicList
                // already posted true, this posts true a second time.
                if (uploadCallback != null && loadRequested) {
                    uploadCallback.onStart();
                }
            }

            public void handleMediaList(MediaListEntity offlineAudioList) {
                // The list is posted first. The flag is then cleared, so only the first result
                // after loadMusicList sends the completion signal.
                playList.postValue(offlineAudioList);
                if (uploadCallback != null && loadRequested) {
                    loadRequested = false;
                    uploadCallback.onCommandReceived(null, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Every failure is forwarded, whether or not loadRequested is set, and the flag
                // stays true.
                if (uploadCallback != null) {
                    uploadCallback.onFailed(code, message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleMediaList((MediaListEntity) result);
            }
        }, reload, false);
    }

    public void loadMusicList(String url) {
        // Posted before the request is queued, so the screen shows loading without waiting for the
        // SDK.
        uploading.postValue(true);
        loadRequested = true;
        requestMusicList(url, false);
    }

    public void requestMusicList(String url, boolean userReload) {
        ThreadUtils.execute(() -> doLoadMusicList(url, userReload));
    }

}

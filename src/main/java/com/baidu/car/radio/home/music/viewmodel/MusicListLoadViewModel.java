/*
 * Loads the song list of a partition from the music SDK on a background thread and publishes it
 * through mediaList. Loads started by loadMusicListAfterUpload set pendingUpload, which routes the
 * SDK's start and success events into uploadCallback, and uploadCallback turns them into the
 * loading flag. The success path clears pendingUpload, so later plain loads leave loading alone
 * except on failure.
 */
package com.baidu.car.radio.home.music.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.upload.UploadCallback;

/**
 * 调用loadMusicList的ViewModel
 */
public class MusicListLoadViewModel extends AppViewModel {

    private final MutableLiveData<MediaListEntity> mediaList = new MutableLiveData<>();

    /**
     * Only requests started through loadMusicListAfterUpload turn this true; success, failures and
     * timeouts turn it false.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Set before the async request is scheduled so that its onStart already sees it; only one flag
     * exists, so overlapping loads share it.
     */
    private boolean pendingUpload = false;

    /**
     * Local adapter that maps each upload-style event onto loading: start posts true, and command
     * received, failure and timeout post false.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onCommandReceived(Header header, Object data) {
            loading.postValue(false);
        }

        @Override
        public void onStart() {
            loading.postValue(true);
        }

        @Override
        public void onFailed(int resCode, String errorMsg) {
            loading.postValue(false);
        }

        @Override
        public void onTimeout(long delay) {
            loading.postValue(false);
        }
    };

    public MusicListLoadViewModel(final Application application) {
        super(application);
    }

    /**
     * 先loadMusicList后上传请求
     *
     * @param partitionId     分区ID
     * @param canNotSwitchEra 是否切换时代专场
     */
    public void loadMusicListAfterUpload(String partitionId, boolean canNotSwitchEra) {
        pendingUpload = true;
        loadMusicListAsync(partitionId, canNotSwitchEra);
    }

    /**
     * 异步加载更多
     *
     * @param partitionId     分区ID
     * @param canNotSwitchEra 是否切换时代专场
     */
    public void loadMusicListAsync(final String partitionId, final boolean canNotSwitchEra) {
        ThreadUtils.runAsync(() -> requestMusicList(partitionId, canNotSwitchEra));
    }


    private void requestMusicList(final String partitionId, final boolean canNotSwitchEra) {
        // canNotSwitchEra is passed to the SDK unchanged along with a fixed false flag.
        CarRadioSdk.getMusicApi().loadMusicList(partitionId, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                if (uploadCallback != null && pendingUpload) {
                    uploadCallback.onStart();
                }
            }

            @Override
            public void onSuccess(MediaListEntity mediaListEntity) {
                // loading is cleared before the list is posted, so the shown list comes last.
                if (uploadCallback != null && pendingUpload) {
                    pendingUpload = false;
                    // Null header and data are passed because onCommandReceived here only clears
                    // loading.
                    uploadCallback.onCommandReceived(null, null);
                }
                mediaList.postValue(mediaListEntity);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure is forwarded whether or not pendingUpload is set, so any failed load
                // posts loading false.
                if (uploadCallback != null) {
                    uploadCallback.onFailed(code, msg);
                }
            }
        }, canNotSwitchEra, false);
    }

    public LiveData<MediaListEntity> getMediaList() {
        return mediaList;
    }
}

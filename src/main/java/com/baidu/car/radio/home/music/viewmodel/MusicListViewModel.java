/*
 * Thin wrapper that forwards a partition's song-list request to the music SDK, handing the
 * caller's callback over unchanged.
 */
package com.baidu.car.radio.home.music.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 更多分区对应的歌曲列表model
 */
public class MusicListViewModel extends AppViewModel {
    public MusicListViewModel(final Application application) {
        super(application);
    }

    /**
     * 加载更多
     *
     * @param partitionId 分区ID
     * @param cb          回调
     */
    public void loadMusicList(String partitionId, final CarRadioDataCallback<MediaListEntity> cb) {
        // A null or empty partitionId returns without any request, so cb receives no onStart,
        // onSuccess or onFailed.
        if (!TextUtils.isEmpty(partitionId)) {
            CarRadioSdk.getMusicApi().loadMusicList(partitionId, cb, false, false);
        }
    }
}

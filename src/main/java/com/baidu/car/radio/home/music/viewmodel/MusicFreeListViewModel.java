/*
 * Fetches the free music list from the music SDK, tags every returned play item as part of the
 * free music radio, then publishes the whole result through freeMediaList and hands the item list
 * to an optional caller callback. Delivery of a success is posted through ThreadUtils, while start
 * and failure events are forwarded straight from the SDK callback. The requestGuideMsg flag is
 * passed to the SDK unchanged.
 */
package com.baidu.car.radio.home.music.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.common.business.status.DataCallback;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.Collections;
import java.util.List;

/**
 * 调用loadFreeList的ViewModel
 */
public class MusicFreeListViewModel extends AppViewModel {

    /**
     * Holds the last successful result whose play items were non-null; it keeps its old value on
     * failures and on results without items.
     */
    private final MutableLiveData<MediaListEntity> freeMediaList = new MutableLiveData<>();

    public MusicFreeListViewModel(final Application application) {
        super(application);
    }

    public LiveData<MediaListEntity> getFreeMediaList() {
        return freeMediaList;
    }

    /**
     * 加载免费专辑
     */
    public void loadFreeList(DataCallback<List<PlayItem>> callback, boolean requestGuideMsg) {
        // callback may be null; each forwarding step below checks it, and freeMediaList is still
        // updated without one.
        CarRadioSdk.getMusicApi().loadMusicFreeList(new CarRadioDataCallback<MediaListEntity>() {
            /**
             * 列表加载成功,数据有效回调
             *
             * @param result 数据
             */
            @Override
            public void onSuccess(MediaListEntity result) {
                List<PlayItem> playItems = result.getPlayItems();
                // When playItems is null, freeMediaList is not updated and callback gets
                // onSuccess with an empty list.
                if (playItems != null) {
                    // Items are changed in place before posting, so the entity stored in
                    // freeMediaList and the list given to callback carry the same tags.
                    Iterables.forEach(playItems,item -> {
                        item.setModule("MUSIC");
                        item.setAlbumId("MUSIC_RADIO_FREE");
                    });
                    // setValue, which LiveData only allows on the main thread, runs in the posted
                    // task just before the callback, so active observers are notified before
                    // callback.onSuccess runs.
                    ThreadUtils.post(() -> {
                        freeMediaList.setValue(result);
                        if (callback != null) {
                            callback.onSuccess(playItems);
                        }
                    });
                } else {
                    ThreadUtils.post(() -> {
                        if (callback != null) {
                            callback.onSuccess(Collections.emptyList());
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Failure is logged and forwarded on the SDK's calling thread, unlike success,
                // which is posted.
                Logger.error("MusicFreeListViewModel", "code " + errorCode + ",msg=" + msg);
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        }, requestGuideMsg);
    }
}

/*
 * Connects the SDK's untyped CarRadioDataCallback to a MediaListLoadTask. A successful load is
 * cast to MediaListEntity and passed to the task's postResult, and a failure passes its code and
 * message to postError. fetchFromNetwork in MediaListLoader reads that outcome back through the
 * task's await.
 */
package com.baidu.car.radio.audio.medialist;

import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 媒体列表加载回调
 */
class MediaListLoadCallback implements CarRadioDataCallback {
    final MediaListLoadTask task;

    MediaListLoadCallback(final MediaListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {

    }

    public void onLoaded(final MediaListEntity data) {
        task.postResult(data);
    }

    @Override
    public void onSuccess(final Object data) {
        onLoaded((MediaListEntity) data);
    }

    @Override
    public void onFailed(final int errorCode, final String errorMsg) {
        task.postError(errorCode, errorMsg);
    }
}

/*
 * Adapts the SDK data callback to a LoadVipZoneTask: results go to postResult, failures with code
 * and message to postError.
 */
package com.baidu.car.radio.audio.albumlist.vip;

import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

class VipZoneCallback implements CarRadioDataCallback {
    final LoadVipZoneTask task;

    VipZoneCallback(LoadVipZoneTask task) {
        this.task = task;
    }

    public void onResult(RenderAlbumListEntity result) {
        task.postResult(result);
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        task.postError(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        // Cast first; a non-RenderAlbumListEntity object throws ClassCastException.
        onResult((RenderAlbumListEntity) obj);
    }

    @Override
    public void onStart() {
    }
}

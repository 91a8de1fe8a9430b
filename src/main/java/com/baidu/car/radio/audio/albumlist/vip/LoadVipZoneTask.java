/*
 * Blocking task that asks the audio SDK for the VIP zone album list so VipZoneRepository can wait
 * for it.
 */
package com.baidu.car.radio.audio.albumlist.vip;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

class LoadVipZoneTask extends BlockingTask<RenderAlbumListEntity> {
    final VipZoneRepository repository;
    final boolean forceRefresh;

    LoadVipZoneTask(VipZoneRepository repository, boolean forceRefresh) {
        this.repository = repository;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        // The callback hands the SDK's result or error back to this task.
        CarRadioSdk.getAudioApi().loadAudioVipZone(new VipZoneCallback(this), forceRefresh);
    }
}

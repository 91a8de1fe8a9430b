/*
 * The network step of MediaListLoader.fetchFromNetwork. run asks the audio API to load the list
 * identified by listId and hands a MediaListLoadCallback for this task, so the outcome is posted
 * back to the task that the loader awaits.
 */
package com.baidu.car.radio.audio.medialist;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 媒体列表加载任务
 */
class MediaListLoadTask extends BlockingTask<MediaListEntity> {
    final MediaListLoader loader;
    final String listId;

    MediaListLoadTask(final MediaListLoader loader, final String listId) {
        this.loader = loader;
        this.listId = listId;
    }

    @Override
    public void run() {
        CarRadioSdk.getAudioApi().loadAudios(this.listId,
                new MediaListLoadCallback(this), true, false);
    }
}

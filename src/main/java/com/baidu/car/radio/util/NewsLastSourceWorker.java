/*
 * Loads hot news once as WorkManager work and, if nothing is playing, starts that list from its
 * first item. doWork asks for a retry when the network is down or loading throws. It turns the
 * callback-based loadHotNews into a blocking call through BlockingTask and maps the result to
 * failure, retry or success. Playback is handed to a background thread, and success is returned
 * without waiting for it.
 */
package com.baidu.car.radio.util;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.baidu.car.radio.common.business.util.BlockingTask;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class NewsLastSourceWorker extends Worker {

    private boolean autoPlay;

    public NewsLastSourceWorker(Context context, WorkerParameters params) {
        super(context, params);
        // playNow defaults to true when the input data omits it; the value becomes the autoPlay
        // argument of playMediaList.
        autoPlay = params.getInputData().getBoolean("playNow", true);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.debug("LastSourceWorker", "last news start");

        // Without a connection, retry lets WorkManager run this work again later instead of
        // marking it failed.
        if (!NetStateManager.getInstance().isConnected()) {
            return ListenableWorker.Result.retry();
        }

        try {
            BlockingTask<MediaListEntity> blockingTask =
                    new BlockingTask<MediaListEntity>() {
                        @Override
                        public void run() {
                            // Success posts the loaded list, and failure posts the SDK's error
                            // code and message; await then returns whichever was posted.
                            CarRadioSdk.getNewsApi().loadHotNews(new CarRadioDataCallback<MediaListEntity>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(MediaListEntity data) {
                                    postResult(data);
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    postError(errorCode, errorMsg);
                                }
                            });
                        }
                    };

            BlockingTask.Result<MediaListEntity> result = blockingTask.await();

            // Data is checked first, so -1 with null data still returns failure(). The -1 branch below
            // is reached only when data is present.
            if (result.errorCode == -2 || result.data == null) {
                return ListenableWorker.Result.failure();
            }

            if (result.errorCode == -1) {
                return ListenableWorker.Result.retry();
            }

            // Playback runs on the ThreadUtils executor, so success is reported before the player
            // is checked; if another item is playing by then, the loaded list is only logged.
            ThreadUtils.execute(() -> {
                PlayItem playItem = PlayManager.getInstance().getCurrentItem();
                if (playItem == null) {
                    // Starts at index 0 with autoPlay from the input data; the remaining arguments
                    // are false and null.
                    CarRadioSdk.getMediaHelper().playMediaList(result.data, 0, false, autoPlay, null);
                } else {
                    Logger.error("LastSourceWorker", "last news load success but " +
                            "another is playing title=" + playItem.getTitle());
                }
            });

            return ListenableWorker.Result.success();
        } catch (Exception e) {
            return ListenableWorker.Result.retry();
        }
    }

}

/*
 * Restores the last played radio source as WorkManager work. Inside a BlockingTask it reads the
 * saved last source and rejects it unless its module is RADIO. It then joins the item ids into a
 * comma list and asks the radio API for fresh channel details, falling back to the saved items if
 * that request fails. When the result has code 0 and a list, playback starts on a background
 * thread only if nothing is playing, resuming at the saved item and progress. The worker retries
 * when there is no network or an exception occurs, and otherwise fails.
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

import java.util.List;

public class RadioLastSourceWorker extends Worker {

    private boolean autoPlay;

    public RadioLastSourceWorker(Context context, WorkerParameters params) {
        super(context, params);
        // playNow falls back to true when missing; it reaches only the indexed playMediaList call,
        // not the call used when no saved id exists.
        autoPlay = params.getInputData().getBoolean("playNow", true);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.debug("LastSourceWorker", "last news start");

        // No network means WorkManager should retry later rather than fail the work.
        if (!NetStateManager.getInstance().isConnected()) {
            return ListenableWorker.Result.retry();
        }

        try {
            BlockingTask<MediaListEntity> blockingTask =
                    new BlockingTask<MediaListEntity>() {
                        @Override
                        public void run() {
                            final MediaListEntity data = CarRadioSdk.getMediaHelper().getLastSource();

                            // A missing last source, or one from another module, posts error -2,
                            // and doWork then returns failure().
                            if (data == null || !"RADIO".equals(data.getModule())) {
                                postError(-2, "last source not found");
                                return;
                            }

                            // Ids are joined with a leading comma that substring(1) drops; for
                            // example, items 11, 12 and 13 give ",11,12,13" and then "11,12,13".
                            List<PlayItem> items = data.getPlayItems();
                            StringBuilder sb = new StringBuilder();
                            for (PlayItem item : items) {
                                sb.append(",");
                                sb.append(item.getId());
                            }
                            String channelIds = sb.substring(1);
                            CarRadioSdk.getRadioApi().loadChannelDetail(new CarRadioDataCallback<MediaListEntity>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(MediaListEntity entity) {
                                    // Fresh detail items replace the saved ones on the same
                                    // entity, so the saved module stays on the posted result.
                                    data.setPlayItems(entity.getPlayItems());
                                    postResult(data);
                                }

                                @Override
                                public void onFailed(int errorCode, String errorMsg) {
                                    // A failed detail request still posts the saved list, so
                                    // playback can proceed with the stored items; the failure is
                                    // only logged.
                                    postResult(data);
                                    Logger.error("LastSourceWorker", "last radio load success " +
                                            "but load detail error: code=" + errorCode + ", msg=" + errorMsg);
                                }
                            }, channelIds);
                        }
                    };

            BlockingTask.Result<MediaListEntity> result = blockingTask.await();

            // Playback starts only when errorCode is 0 and data is present; any other outcome
            // returns failure().
            if (result.errorCode == 0 && result.data != null) {
                // Playback is dispatched to ThreadUtils and success is returned at once; if
                // something is already playing when the job runs, the restored list is only
                // logged.
                ThreadUtils.execute(() -> {
                    PlayItem playItem = PlayManager.getInstance().getCurrentItem();
                    if (playItem == null) {
                        // The saved id picks the start item; if no item matches, startIndex stays
                        // 0 and no progress is applied.
                        String lastSourceId = CarRadioSdk.getMediaHelper().getLastSourceId();
                        if (lastSourceId != null) {
                            int startIndex = 0;
                            for (int i = 0; i < result.data.getPlayItems().size(); ++i) {
                                PlayItem item = result.data.getPlayItems().get(i);
                                if (item.getId().equals(lastSourceId)) {
                                    startIndex = i;
                                    // Only the first matching item gets the saved progress as its
                                    // start offset; for example, a saved id found at index 2
                                    // starts playback there at that offset.
                                    item.setOffsetInMilliseconds(CarRadioSdk.getMediaHelper().getLastSourceProgress());
                                    break;
                                }
                            }

                            CarRadioSdk.getMediaHelper().playMediaList(result.data, startIndex, false, autoPlay, null);
                        } else {
                            // Without a saved id, the list plays through the other playMediaList
                            // overload, which takes neither a start index nor the autoPlay flag.
                            CarRadioSdk.getMediaHelper().playMediaList(result.data, false, false, null);
                        }
                    } else {
                        Logger.error("LastSourceWorker", "last radio load success but " +
                                "another is playing title=" + playItem.getTitle());
                    }
                });

                return ListenableWorker.Result.success();
            } else {
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            // Any exception while loading returns retry().
            return ListenableWorker.Result.retry();
        }
    }

}

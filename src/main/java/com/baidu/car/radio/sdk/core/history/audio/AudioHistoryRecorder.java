/*
 * Listens to the player and saves the current audio item's progress into AudioHistoryCache, at
 * most about once a second. onChanged decides which item is tracked and resets the throttle.
 * onUpdated applies each incoming patch to that item's album id and source id. When an audio item
 * finishes and nothing is queued after it, the player is paused and rewound to the start.
 */
package com.baidu.car.radio.sdk.core.history.audio;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.List;

public class AudioHistoryRecorder implements PlayItemListener {

    /**
     * Uptime in milliseconds of the last scheduled save. Zero means the next progress patch saves
     * at once, as long as uptime is more than one second.
     */
    private long lastSaveTime;

    /**
     * The audio item being recorded, or null when the current item is missing or is not from the
     * AUDIO module.
     */
    private PlayItem currentItem;

    /**
     * Runs only after it has been handed to ThreadUtils.execute, so it checks the conditions again
     * on the player's current item as it is at that moment.
     */
    private static void resetFinishedAudio() {
        PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
        if (item.getPlayStatus() == PlaybackState.FINISH
                && "AUDIO".equals(item.getModule())
                && !AudioPlayerManager.getInstance().hasNext()) {
            // 如果整个播放队列播放完成，则暂停并回到开头
            PlayManager.getInstance().pause();
            PlayManager.getInstance().seekTo(0);
            item.setOffsetInMilliseconds(0);
        }
    }

    private void handleItemUpdate(String albumId, String sourceId, Patch patch) {
        String name = patch.getFieldName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            case "PlayItem#progress":
                long timeNow = SystemClock.uptimeMillis();
                // Example: a save is scheduled at 5000 ms. A patch at 5800 is skipped because 800
                // is not more than 1000, and a patch at 6001 schedules the next save. Skipped
                // values are never written.
                if (timeNow - lastSaveTime > 1000) {
                    lastSaveTime = timeNow;
                    ThreadUtils.post(() -> saveProgress(albumId, sourceId, patch));
                }
                break;
            case "PlayItem#playStatus":
                // The payload must be a PlaybackState here, and a Long for progress patches, or
                // the casts throw ClassCastException.
                PlaybackState status = (PlaybackState) patch.getPayload();
                if (status == PlaybackState.FINISH
                        && "AUDIO".equals(currentItem.getModule())
                        && !AudioPlayerManager.getInstance().hasNext()) {
                    ThreadUtils.execute(AudioHistoryRecorder::resetFinishedAudio);
                }
                break;
            default:
        }
    }

    private static void saveProgress(String albumId, String sourceId, Patch patch) {
        long progress = (long) patch.getPayload();
        AudioHistoryCache.getInstance().saveHistory(albumId, sourceId,
                progress);
    }

    @Override
    public void onChanged(PlayItem item) {
        // 在切换到非AUDIO的item时停止记录进度
        if (item == null || !"AUDIO".equals(item.getModule())) {
            this.currentItem = null;
            return;
        }
        this.currentItem = item;
        // Resetting the throttle lets the first progress patch of a newly selected item be saved
        // at once.
        lastSaveTime = 0;
    }

    @Override
    public void onUpdated(List<Patch> patches) {
        PlayItem item = this.currentItem;
        if (item == null) {
            return;
        }
        // The ids are read once per batch, so every patch in the batch is saved under the item
        // that was tracked when the batch arrived.
        String albumId = item.getAlbumId();
        String sourceId = item.getId();
        Iterables.forEach(patches, patch -> {
            this.handleItemUpdate(albumId, sourceId, patch);
        });
    }
}

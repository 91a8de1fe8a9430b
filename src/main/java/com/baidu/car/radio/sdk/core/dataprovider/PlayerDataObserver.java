/*
 * Listens for play-item changes and field patches and turns them into provider events through
 * DataProviderManager. onChanged sets which item is current and clears the per-item report flags
 * when the item id changes. onUpdated applies progress and play-status patches to that current
 * item. A bit mask makes one-shot events fire once per item, and pairs events so that resume and
 * stutter-finished follow only a pause or buffering that was reported. lastPlayingProgress, taken
 * at each switch to PLAYING, sets the timing of the periodic progress reports.
 */
package com.baidu.car.radio.sdk.core.dataprovider;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.dcs.DcsUploadStateHelper;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.List;

public class PlayerDataObserver implements PlayItemListener {

    /**
     * Null until the first onChanged; every event path returns early while it is null.
     */
    private PlayItem currentInfo;

    /**
     * Updated on every switch to PLAYING, so the checkpoint timing restarts after each resume.
     */
    private long lastPlayingProgress;

    // bits: 0 item changed, 1 buffering, 2 paused, 3 nearly finished, 4 finished
    private int reportedMask = 0;

    /**
     * The new position is taken from the patch payload, but the play status and duration come from
     * currentInfo.
     */
    private void dispatchProgress(long progress) {
        if (null == currentInfo) {
            return; //currentInfo 为空，无法响应返回的事件
        }
        final PlaybackState status = currentInfo.getPlayStatus();
        long duration = currentInfo.getDuration();
        Logger.debug(
                "PlayerDataObserver",
                "dispatchProviderPlayInfoByProgress status="
                        + status
                        + ", progress="
                        + progress
                        + ", current progress "
                        + currentInfo.getProgress()
                        + ", duration="
                        + duration
        );
        // Progress ticks while not playing go only to the DCS stopped upload; no provider event is
        // sent.
        if (!status.isPlaying()) {
            DcsUploadStateHelper.uploadPlaybackStopped(progress, currentInfo.getToken());
            return;
        }
        // Bit 3 makes this fire only on the first progress tick while playing for each item, until
        // onChanged resets the mask.
        reportNearlyFinished();
        notifyProvider(status, progress);
        // Example with lastPlayingProgress 0: at 10500 ms, diff is 500, which gives a checkpoint.
        // At 20500 ms, diff is 10500 and section is 500, which gives a second-interval report. At
        // 5000 ms, diff is -5000, and Java's % keeps the sign, so nothing fires.
        final long diff = progress - (lastPlayingProgress + 10 * 1000);
        final long section = diff % (10 * 1000);
        // In the last second of a known positive duration, the finish event replaces the interval
        // reports; bit 4 keeps it to one event even though ticks keep coming.
        if (duration > 0 && duration - progress <= 1000) {
            Logger.debug("PlayerDataObserver", "dispatchProviderPlayInfoByProgress upload finish > "
                    + status);
            reportFinished();
        } else {
            // The checkpoint is tested first because section also falls in range when diff is 500,
            // and the else stops a duplicate event.
            if (diff > 0 && diff < 1000) {
                // about 11s after playing started
                DataProviderManager.reportProgressCheckpoint(currentInfo);
            } else if (section > 0 && section < 1000) {
                // about 21s 31s 41s... after playing started
                DataProviderManager.reportProgressSecond(currentInfo);
            }
        }
    }

    /**
     * The payload is cast according to the field name, so a payload of the wrong type throws
     * ClassCastException; other fields are ignored.
     */
    private void handlePatch(Patch patch) {
        switch (patch.getFieldName()) {
            case "PlayItem#playStatus":
                dispatchPlayState((PlaybackState) patch.getPayload());
                break;

            case "PlayItem#progress":
                dispatchProgress((Long) patch.getPayload());
                break;

            default:
                break;
        }
    }

    private void dispatchPlayState(PlaybackState status) {
        if (currentInfo == null) {
            return;
        }
        final long progress = currentInfo.getProgress();
        Logger.debug("PlayerDataObserver", "dispatchProviderPlayInfoByState, playStatus=" + status
                + ", progress=" + progress);
        // The generic progress event goes out before any state-specific event.
        notifyProvider(status, progress);
        switch (status) {
            case PLAYING:
                lastPlayingProgress = progress;
                DataProviderManager.reportPlayStarted(currentInfo);
                // Each of these two sends an event only if its flag was set by an earlier
                // BUFFERING or PAUSE, and clears the flag so it fires once.
                reportStutterFinished();
                reportResumePlay();
                break;

            case PAUSE:
                // Setting bit 2 before the report is what lets the next PLAYING send a resume
                // event.
                markReported(2);
                DataProviderManager.reportPlayPaused(currentInfo);
                break;

            case STOP:
                DataProviderManager.reportPlayStopped(currentInfo);
                break;

            case BUFFERING:
                markReported(1);
                DataProviderManager.reportPlayBuffering(currentInfo);
                break;

            case FINISH:
                // Shares bit 4 with the progress path, so a FINISH state after a near-end tick
                // does not report twice.
                reportFinished();
                break;


            default:
                Logger.warn("PlayerDataObserver",
                        "dispatchProviderPlayInfoByState ignore status=" + status);
                break;
        }
    }

    private void notifyProvider(PlaybackState status, long progress) {
        DataProviderManager.reportPlayProgress(status, progress);
    }


    /**
     * Bit positions follow the mask field's comment; what must be 0 to 30 for the shift to land on
     * a real bit.
     */
    private boolean isReported(int what) {
        return (reportedMask & (1 << what)) != 0;
    }

    /**
     * A null or empty id on either side counts as a different item, so the flags are reset.
     */
    private boolean isSameItem(PlayItem newItem) {
        if (null == currentInfo) {
            return false;
        }
        if (null == newItem) {
            return false;
        }
        if (TextUtils.isEmpty(currentInfo.getId())) {
            return false;
        }
        if (TextUtils.isEmpty(newItem.getId())) {
            return false;
        }
        return currentInfo.getId().equals(newItem.getId());
    }

    private void reportFinished() {
        Logger.info(
                "PlayerDataObserver",
                "reportPlayFinished called with " + isReported(4)
        );
        if (!isReported(4)) {
            Logger.info("PlayerDataObserver", "report play finished");
            markReported(4);
            DataProviderManager.reportPlayFinished(currentInfo);
        }
    }

    // report play stutter finished event if trigger play underrun before
    private void reportStutterFinished() {
        if (isReported(1)) {
            clearReported(1);
            Logger.info("PlayerDataObserver", "report stutter finished.");
            DataProviderManager.reportPlayStutterFinished(currentInfo);
        }
    }

    private void reportNearlyFinished() {
        Logger.info(
                "PlayerDataObserver",
                "reportPlayNearlyFinished called with " + isReported(3)
        );
        if (!isReported(3)) {
            Logger.info("PlayerDataObserver", "report play nearly finished, is nearly finished");
            markReported(3);
            DataProviderManager.reportPlayNearlyFinished(currentInfo);

        }
    }

    // report play resume event if trigger play pause before
    private void reportResumePlay() {
        if (isReported(2)) {
            clearReported(2);
            Logger.info("PlayerDataObserver", "report resume play.");
            DataProviderManager.reportPlayResumed(currentInfo);
        }
    }

    private void markReported(int what) {
        reportedMask = reportedMask | (1 << what);
    }

    private void clearReported(int what) {
        reportedMask = reportedMask & (~(1 << what));
    }

    private void resetReported() {
        reportedMask = 0;
    }

    @Override
    public void onChanged(PlayItem info) {
        // For the same id, the new object replaces the old one but the flags and
        // lastPlayingProgress are kept, and no event is sent.
        if (isSameItem(info)) {
            this.currentInfo = info;
            return;
        }
        // A new item starts with only bit 0 set, so finished, nearly-finished, pause and buffering
        // state from the last item cannot carry over.
        resetReported();
        markReported(0);
        this.currentInfo = info;
        if (this.currentInfo == null) {
            return;
        }
        final PlaybackState status = info.getPlayStatus();
        final long progress = currentInfo.getProgress();
        Logger.info("PlayerDataObserver", "onChanged, playStatus=" + status + ", progress="
                + progress);
        // An immediate progress event announces the new item's state; a null item clears
        // currentInfo without sending one.
        notifyProvider(status, progress);
    }

    @Override
    public void onUpdated(List<Patch> patch) {
        Logger.info("PlayerDataObserver", "patch=" + patch);
        // Patches are applied in list order, so a status patch that comes before a progress patch
        // in the same list affects how that progress is handled.
        Iterables.forEach(patch, this::handlePatch);
    }
}

/*
 * Publishes the current item's progress, duration and buffered position about once a second while
 * playback is active. observePlayItem registers a listener on a PlaybackController, and changes of
 * play status or item start or stop a refresh loop that runs on a Handler. Each tick queues the
 * next message 980 ms ahead and then applies a progress patch to AudioPlayerManager's current
 * item. The shared stopped flag lets each scheduled tick publish once. It is set by cancellation,
 * by a missing, failed or loading item, and by the refresh itself.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.os.Handler;
import android.os.Message;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;

import java.lang.ref.WeakReference;
import java.util.List;

class PlayerProgressEngine {
    private final String engineId;
    /**
     * The Handler takes the Looper of the thread that constructs the engine, so that thread needs
     * a Looper and all ticks run on it.
     */
    private final ProgressHandler handler;
    /**
     * Cleared by scheduleNextRefresh and set again by refreshProgress, so each scheduled tick
     * allows a single publish.
     */
    private volatile boolean stopped = false;

    private PlayerProgressEngine(String engineId) {
        this.engineId = engineId;
        this.handler = new ProgressHandler(this);
    }

    /**
     * Holds the engine weakly so a pending message does not keep it reachable; if the engine has
     * been collected, the message is logged and dropped.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<PlayerProgressEngine> engineRef;

        private ProgressHandler(PlayerProgressEngine playerProgressEngine) {
            this.engineRef = new WeakReference<>(playerProgressEngine);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                PlayerProgressEngine playerProgressEngine = this.engineRef.get();
                if (playerProgressEngine == null) {
                    Logger.error("PlayerProgressEngine", "handleMessage: engine is null.");
                    return;
                }
                playerProgressEngine.tick();
            }
        }
    }

    static PlayerProgressEngine create(String engineId) {
        return new PlayerProgressEngine(engineId);
    }

    private void start() {
        Logger.info("PlayerProgressEngine", "[" + this.engineId + "]: start");
        // Clears any pending tick first, so repeated starts never queue two refresh loops.
        cancelScheduledRefresh();
        tick();
    }

    private void stop() {
        Logger.info("PlayerProgressEngine", "[" + this.engineId + "]: stop");
        cancelScheduledRefresh();
        refreshProgress();
    }

    private void tick() {
        // The next message is queued before the refresh, so the loop keeps going unless
        // refreshProgress cancels it for a missing, failed or loading item.
        scheduleNextRefresh();
        refreshProgress();
    }

    private void scheduleNextRefresh() {
        this.stopped = false;
        this.handler.sendEmptyMessageDelayed(100, 980);
    }

    private void cancelScheduledRefresh() {
        this.stopped = true;
        this.handler.removeMessages(100);
    }

    private void refreshProgress() {
        // Only the first refresh after scheduling publishes; later calls return at once until the
        // next tick is scheduled.
        if (!this.stopped) {
            this.stopped = true;
            PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
            if (currentItem == null || currentItem.getPlayStatus() == PlaybackState.FAILED) {
                Logger.error("PlayerProgressEngine", "[" + this.engineId + "]: refreshProgress playItem is null, stop");
                cancelScheduledRefresh();
            } else if (PlaybackState.LOADING.equals(currentItem.getPlayStatus())) {
                Logger.warn("PlayerProgressEngine", "[" + this.engineId + "]: refreshProgress: loading, quit publishing progress");
                cancelScheduledRefresh();
            } else {
                // A negative duration is clamped to -1. For example, a reading of -5 becomes -1.
                long duration = Math.max(AudioPlayerManager.getInstance().getDuration(), -1L);
                // A negative duration while buffering is skipped for this tick, but the next tick
                // is already queued, so publishing resumes once a duration is known.
                if (duration >= 0 || PlaybackState.BUFFERING != currentItem.getPlayStatus()) {
                    // Progress and buffered position are capped at the duration: with duration
                    // 180000 and progress 180400, 180000 is published. When the duration is -1 and
                    // the item is not buffering, both values become at most -1.
                    long progress = Math.min(AudioPlayerManager.getInstance().getProgress(), duration);
                    long bufferedPosition = Math.min(AudioPlayerManager.getInstance().getBufferedPosition(), duration);
                    Logger.info("PlayerProgressEngine", "[" + this.engineId + "]: refreshProgress duration=" + duration + ", progress=" + progress);
                    PlayModeUtils.applyPatches(currentItem, Patch.builder().put("PlayItem#progress", progress).put("PlayItem#duration", duration).put("PlayItem#bufferedProgress", bufferedPosition).build());
                    return;
                }
                Logger.warn("PlayerProgressEngine", "[" + this.engineId + "]: refreshProgress, duration invalid and is buffering");
            }
        }
    }

    void observePlayItem(PlaybackController playbackController) {
        playbackController.addPlaybackObserver(new PlayItemListener() {
            private void handlePatch(Patch patch) {
                // Only play status patches are acted on; other patches are ignored.
                if ("PlayItem#playStatus".equals(patch.getFieldName())) {
                    PlaybackState playStatus = (PlaybackState) patch.getPayload();
                    Logger.info("PlayerProgressEngine", "[" + PlayerProgressEngine.this.engineId + "]: onUpdated called item play status changed: " + playStatus);
                    // A playing state starts the loop, and every other state stops it and drops
                    // the pending tick.
                    if (playStatus.isPlaying()) {
                        PlayerProgressEngine.this.start();
                    } else {
                        PlayerProgressEngine.this.stop();
                    }
                }
            }

            @Override // com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
            public void onChanged(PlayItem playItem) {
                // A null item means nothing is current, so the loop stops.
                if (playItem == null) {
                    PlayerProgressEngine.this.stop();
                    return;
                }
                Logger.info("PlayerProgressEngine", "[" + PlayerProgressEngine.this.engineId + "]: onChanged called item " + playItem);
                Logger.info("PlayerProgressEngine", "[" + PlayerProgressEngine.this.engineId + "]: onChanged called currentPlayItem " + AudioPlayerManager.getInstance().getCurrentItem());
                if (playItem.getPlayStatus().isPlaying()) {
                    PlayerProgressEngine.this.start();
                } else {
                    PlayerProgressEngine.this.stop();
                }
            }

            @Override // com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
            public void onUpdated(List<Patch> list) {
                Iterables.forEach(list, patch -> handlePatch(patch));
            }
        });
    }
}

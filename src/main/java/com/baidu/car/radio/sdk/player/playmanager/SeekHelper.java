/*
 * Drives press-and-hold seeking on the current item of the PlayManager singleton. startSeeking
 * pauses playback if needed and subscribes to a 200 ms interval. Each tick moves the displayed
 * progress forward or backward, with steps that grow the longer the hold lasts. stopSeeking seeks
 * the player to the progress reached and resumes play, reset cancels the interval, and isSeeking
 * reports whether a subscription is present.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class SeekHelper {
    private static final SeekHelper instance = new SeekHelper();
    /**
     * Non-null while the interval runs, and set back to null by reset.
     */
    private volatile Subscription seekSubscription;
    private volatile boolean seeking;

    SeekHelper() {
    }

    static SeekHelper getInstance() {
        return instance;
    }

    private void seekTo(long position) {
        Logger.debug("SeekHelper", "stopSeeking() " + position + ", " + this.seeking);
        // startOrContinuePlay runs only while the seeking flag is set.
        PlayManager.getInstance().seekTo(position);
        if (this.seeking) {
            PlayManager.getInstance().startOrContinuePlay();
        }
    }

    private void stepSeek(PlayItem playItem, boolean isForward, Long count) {
        Logger.debug("SeekHelper", "startSeeking: count: " + count);
        // The interval emits 0, 1, 2 and so on every 200 ms, so count times 200 is the hold time
        // so far: count 10 gives 2000 ms, factor 4 and a 4000 ms step.
        long pressingTime = count.longValue() * 200;
        long progress = playItem.getProgress();
        long duration = playItem.getDuration();
        // the longer the key is held, the larger each step (in seconds)
        int factor;
        if (pressingTime < 1000) {
            factor = 1;
        } else if (pressingTime < 5000) {
            factor = 4;
        } else {
            factor = 20;
        }
        long target;
        if (isForward) {
            target = Math.min((((long) factor) * 1000) + progress, duration);
        } else {
            // Backward steps stop at -1: with progress 2500 and factor 4, the target is -1500,
            // which is clamped to -1.
            target = Math.max(progress - (((long) factor) * 1000), -1L);
        }
        Logger.debug("SeekHelper", "seeking: progress: " + progress + ", targetProgress: " + target + ", pressingTime: " + pressingTime + ", factor: " + factor);
        // Reaching either end cancels the interval, but the clamped target is still applied below.
        if (target <= 0 || target >= duration) {
            reset();
        }
        // Within this class, the player itself is seeked only from stopSeeking, through seekTo.
        PlayManager.getInstance().updateProgressBySeeking(target);
    }

    private static void pausePlayback() {
        PlayManager.getInstance().pause();
    }

    void startSeeking(boolean isForward) {
        Logger.debug("SeekHelper", "startSeeking() called with: isForward = [" + isForward + "]");
        this.seeking = true;
        // A call made while an interval is already running ends the current seek instead of
        // starting another.
        if (isSeeking()) {
            stopSeeking();
            Logger.error("SeekHelper", "startSeeking: is seeking, stop seeking and quit.");
            return;
        }
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.error("SeekHelper", "startSeeking: playItem is null.");
            return;
        }
        if (PlayManager.getInstance().isPlaying()) {
            ThreadUtils.execute(() -> pausePlayback());
        }
        // Ticks are produced on the io scheduler and handled on the main thread, and the first one
        // arrives immediately.
        this.seekSubscription = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1<Long>) count -> stepSeek(currentItem, isForward, count));
    }

    void stopSeeking() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.error("SeekHelper", "stopSeeking: playItem is null.");
            return;
        }
        // The progress is read from the item before the seek, and the seek itself runs off the
        // calling thread.
        if (isSeeking()) {
            long progress = currentItem.getProgress();
            ThreadUtils.execute(() -> seekTo(progress));
        }
        reset();
    }

    boolean isSeeking() {
        return this.seekSubscription != null;
    }

    void reset() {
        if (this.seekSubscription != null) {
            Logger.debug("SeekHelper", "reset() called");
            this.seekSubscription.unsubscribe();
            this.seekSubscription = null;
            this.seeking = true;
        }
    }
}

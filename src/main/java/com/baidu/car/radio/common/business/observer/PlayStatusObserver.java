/*
 * Reacts to playback updates from the player by turning failures into an on-screen message plus a
 * spoken one. As a PlayItemListener it receives a list of patches per update. A playStatus patch
 * updates the stored status and then, depending on the status, runs the failure check, schedules
 * an offline buffering timeout or announces the end of an album; one specific playErrorCode also
 * runs the failure check. The failure check skips paid audio and radio without a current program,
 * then picks its message by network state. A buffering timeout is a single Runnable posted on a
 * main-thread Handler and cancelled whenever the current item changes.
 */
package com.baidu.car.radio.common.business.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.car.radio.common.business.AppResources;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;

import java.util.List;

/**
 * 播放状态监听处理
 */
public class PlayStatusObserver implements PlayItemListener {
    private static final String TAG = "GlobalPlayStatusObserver";
    /**
     * Bound to the main Looper, so retryTask runs on the main thread whichever thread delivered
     * the patch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last status seen in a playStatus patch, null until the first one arrives; onBufferingTimeout
     * reads it 2 s later to see whether buffering is still going on.
     */
    private PlaybackState playStatus;

    @Override
    public void onChanged(final PlayItem currentItem) {
        // A pending buffering timeout belongs to the item being left, so it is dropped before it
        // can pause the new one.
        handler.removeCallbacks(retryTask);
    }

    @Override
    public void onUpdated(final List<Patch> updatedPatches) {
        // Patches are handled one at a time in list order. An update that carries both a FAILED
        // status and error code 1002 runs checkPlaybackAvailable twice.
        Iterables.forEach(updatedPatches, this::handlePatch);
    }

    private void handlePatch(final Patch patch) {
        // Dispatch on the name of the patched field; patches for any other field are ignored.
        switch (patch.getFieldName()) {
            case "PlayItem#playStatus":
                Logger.info(TAG, "onUpdated, patch=" + patch.toString());
                // Stored before the inner switch, so the timeout check sees the newest status even
                // when this branch does nothing else.
                playStatus = (PlaybackState) patch.getPayload();
                switch (playStatus) {
                    case FAILED:
                        checkPlaybackAvailable();
                        break;
                    case BUFFERING:
                        // Only when offline. For example, BUFFERING at t=0 with no network posts
                        // the task for t=2000 ms; if by then the network is back or the status has
                        // moved on, the task does nothing.
                        if (!NetStateManager.getInstance().isConnected()) {
                            // 当播放状态为BUFFERING时，如果网络连接中断，2s后进行超时处理
                            handler.postDelayed(retryTask, 2000);
                        }
                        break;
                    case FINISH:
                        // 专辑播放完成且没有下一条时，播报播放结束提示
                        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
                        // All four conditions must hold: there is a current item, the player also
                        // reports FINISH for it, it is an AUDIO item, and there is no next item.
                        // Otherwise a finish passes silently.
                        if (currentItem != null
                                && currentItem.getPlayStatus() == PlaybackState.FINISH
                                && "AUDIO".equals(currentItem.getModule())
                                && !AudioPlayerManager.getInstance().hasNext()) {
                            TTSUtil.play(AppContextHolder.getInstance().getContext().getString(
                                    AppResources.StringResources.tts_audio_album_play_finished));
                        }
                        break;
                    default:

                }
                break;
            case "PlayItem#playErrorCode":
                // The payload is cast and unboxed to int; only code 1002 leads to the failure
                // check, and every other code is ignored here.
                if ((int) patch.getPayload() == 1002) {
                    checkPlaybackAvailable();
                }
                break;
            default:

        }
    }

    /**
     * Returns without any message for a paid AUDIO item, or for a RADIO item whose getSubTitle1 is
     * empty. With no current item, or with any other module, it falls through to showLoadError.
     */
    private void checkPlaybackAvailable() {
         final PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (playItem != null)  {
            final String module = playItem.getModule();
            // 付费资源播放失败了 不需要进行媒体错误处理
            if ("AUDIO".equals(module) && playItem.isPaymentRequired()) {
                Logger.warn(TAG, "play audio failed due to payment required");
                return;
            }
            if ("RADIO".equals(module) && TextUtils.isEmpty(playItem.getSubTitle1())) {
                Logger.warn(TAG, "play radio failed due to there is no live program");
                return;
            }
        }
        showLoadError();
    }

    /**
     * Offline: net_work_error is both shown and spoken. Online: media_load_failed is shown and
     * tts_resource_load_error is spoken. The shown text goes to PlaybackController.play first,
     * then TTS speaks.
     */
    private void showLoadError() {
        final Context context = AppContextHolder.getInstance().getContext();
        final String appErrMessage;
        final String ttsErrMessage;
        if (!NetStateManager.getInstance().isConnected()) {
            appErrMessage = context.getString(AppResources.StringResources.net_work_error);
            ttsErrMessage = appErrMessage;
        } else {
            appErrMessage = context.getString(AppResources.StringResources.media_load_failed);
            ttsErrMessage  = context.getString(AppResources.StringResources.tts_resource_load_error);
        }
        PlaybackController.getInstance().play(appErrMessage);
        TTSUtil.play(ttsErrMessage);
    }

    /**
     * Kept as one field because Handler.removeCallbacks matches the exact Runnable instance; a
     * fresh method reference at each post could not be cancelled from onChanged.
     */
    private final Runnable retryTask = this::onBufferingTimeout;

    private void onBufferingTimeout() {
        // Both conditions are checked again when the task fires, so a status change or a
        // reconnection within the 2 s cancels the effect without touching the Handler.
        if (playStatus == PlaybackState.BUFFERING
                && !NetStateManager.getInstance().isConnected()) {
            // 缓冲超时且网络仍未连接时，提示加载错误
            AudioPlayerManager.getInstance().pause();
            showLoadError();
        }
    }
}

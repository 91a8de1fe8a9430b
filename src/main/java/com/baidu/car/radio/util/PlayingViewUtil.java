/*
 * Maps playback states to the visibility and animation of a Lottie playing indicator and an
 * optional pause view. updatePlayingStatusView takes a numeric state. State 1 shows both views
 * with the animation paused, state 2 shows both with the animation running, and any other value
 * hides both. getPlayingState turns a play item's status into a pair of flags.
 */
package com.baidu.car.radio.util;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;

/**
 * 当前播放状态更新动画view工具类
 */
public class PlayingViewUtil {
    /**
     * 设置播放动画
     */
    public static void setPlayingAnimation(int state, LottieAnimationView playingAnimImg) {
        // No pause view is passed, so only the animation view changes.
        updatePlayingStatusView(state, "play_animation/play_animation.json",
                playingAnimImg, null);
    }

    /**
     * 动态显示播放、暂停按钮
     *
     * @param state          播放状态，1为暂停，2为播放，其它隐藏
     * @param name           资源文件名
     * @param playingAnimImg 播放动画图
     * @param pauseView      暂停按钮
     */
    public static void updatePlayingStatusView(
            int state, String name, LottieAnimationView playingAnimImg, View pauseView) {
        // Exceptions from the view calls are logged and swallowed instead of reaching the caller.
        try {
            switch (state) {
                case 1:
                    if (playingAnimImg != null) {
                        playingAnimImg.setVisibility(View.VISIBLE);
                        // Pausing keeps the current frame on screen rather than hiding the view.
                        playingAnimImg.pauseAnimation();
                    }
                    if (pauseView != null) {
                        pauseView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (playingAnimImg != null) {
                        playingAnimImg.setVisibility(View.VISIBLE);
                        playingAnimImg.playAnimation();
                    }
                    if (pauseView != null) {
                        pauseView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    if (playingAnimImg != null) {
                        playingAnimImg.setVisibility(View.GONE);
                    }
                    if (pauseView != null) {
                        pauseView.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception ex) {
            Logger.error("PlayingViewUtil", "updatePlayingStatusView, ex=" + ex);
        }
    }


    public static boolean[] getPlayingState(PlayItem mNewPlayItem) {
        // Index 0 is true for playing, buffering, paused, paused-by-event and failed; index 1 only
        // for playing and buffering. Example: PAUSE gives {true, false}.
        boolean[] playingState = new boolean[2];
        // A null item or a null status throws NullPointerException. Any status not listed leaves
        // both flags false.
        PlaybackState playStatus = mNewPlayItem.getPlayStatus();
        Logger.info("PlayingViewUtil", "playStatus " + playStatus);
        switch (playStatus) {
            case PLAYING:
            case BUFFERING:
                playingState[0] = true;
                playingState[1] = true;
                break;
            case PAUSE:
            case PAUSE_BY_EVENT:
            case FAILED:
                playingState[0] = true;
                playingState[1] = false;
                break;
            case IDLE:
            case FINISH:
            case STOP:
                playingState[0] = false;
                playingState[1] = false;
                break;
            default:
                break;
        }

        return playingState;
    }

}

/*
 * Receives playback commands from AudioFocusManager and turns each one into a log entry and, in
 * most cases, a StatCenter analytics report. The handlers only log and report. Every handler logs
 * first, then returns early while ShortVideoPlayer.interceptCommand() is true, so nothing is
 * reported during short video. Handlers that take an AudioChannel send BUTTON and VOICE to
 * separate report calls and log a warning for any other channel. Pause and resume report without a
 * channel. The constructor is package-private, and CommandUtils creates the instance it registers.
 */
package com.baidu.car.radio.util;

import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.video.ShortVideoPlayer;

/**
 * 音频通道命令回调类
 */
public final class CommandCallback implements AudioFocusManager.CommandListener {

    /**
     * Package-private, so code outside this package cannot create extra listeners.
     */
    CommandCallback() {
    }

    /**
     * 播放
     *
     * @param from 请求命令的通道
     */
    @Override
    public void play(final AudioFocusManager.AudioChannel from) {
        Logger.info("CommandUtils", "CommandUtils play called() command=" + from);
        // Checked before the switch, so a command that arrives during short video is neither
        // reported nor warned about. The info log above still records it.
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils play called() current is short video, skip it");
            return;
        }
        // A null channel would make this enum switch throw NullPointerException, because the
        // interception check does not guard against it.
        switch (from) {
            case BUTTON:
                StatCenter.Companion.getInstance().reportPlayFromTrigger3();
                break;

            case VOICE:
                StatCenter.Companion.getInstance().reportPlayFromTrigger1();
                break;

            // Channels other than BUTTON and VOICE only produce a warning and no analytics event.
            default:
                Logger.warn("CommandUtils", "CommandUtils play called() not support command=" + from);
                break;
        }
    }

    @Override
    public void pause() {
        Logger.info("CommandUtils", "CommandUtils pauseByEvent called()");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils pauseByEvent called() current is short video, skip it");
            return;
        }
        // Pause carries no channel, so this single report covers every source.
        StatCenter.Companion.getInstance().reportPauseFromTrigger14();
    }

    /**
     * 恢复播放
     */
    @Override
    public void resume() {
        Logger.info("CommandUtils", "CommandUtils resumeByEvent called()");
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils resumeByEvent called() current is short video, skip it");
            return;
        }
        // Resume uses its own play trigger, separate from the channel-specific play reports.
        StatCenter.Companion.getInstance().reportPlayFromTrigger15();
    }

    /**
     * 播放下一个
     *
     * @param from 请求命令的通道
     */
    @Override
    public void next(final AudioFocusManager.AudioChannel from) {
        Logger.info("CommandUtils", "CommandUtils next called() command=" + from);
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils next called() current is short video, skip it");
            return;
        }

        // Same mapping as play: BUTTON and VOICE each have their own next report.
        switch (from) {
            case BUTTON:
                StatCenter.Companion.getInstance().reportNextFromTrigger3();
                break;
            case VOICE:
                StatCenter.Companion.getInstance().reportNextFromTrigger1();
                break;
            default:
                Logger.warn("CommandUtils", "CommandUtils next called() not support command=" + from);
                break;
        }
    }

    /**
     * 播放上一个
     *
     * @param from 请求命令的通道
     */
    @Override
    public void previous(final AudioFocusManager.AudioChannel from) {
        Logger.info("CommandUtils", "CommandUtils previous called() command=" + from);
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils previous called() current is short video, skip it");
            return;
        }
        // BUTTON and VOICE again map to separate reports, so each channel's previous count is kept
        // apart.
        switch (from) {
            case BUTTON:
                StatCenter.Companion.getInstance().reportPreviousFromTrigger3();
                break;

            case VOICE:
                StatCenter.Companion.getInstance().reportPreviousFromTrigger1();
                break;

            default:
                Logger.warn("CommandUtils", "CommandUtils previous called() not support command=" + from);
                break;
        }
    }

    /**
     * 喜欢
     *
     * @param from 请求命令的通道
     */
    @Override
    public void favorite(AudioFocusManager.AudioChannel from) {
        Logger.info("CommandUtils", "CommandUtils favorite called() command=" + from);
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils favorite called() current is short video, skip it");
            return;
        }
        switch (from) {
            case BUTTON:
                StatCenter.Companion.getInstance().reportFavoriteFromTrigger3();
                break;
            case VOICE:
                StatCenter.Companion.getInstance().reportFavoriteFromTrigger1();
                break;
            default:
                Logger.warn("CommandUtils", "CommandUtils favorite called() not support command=" + from);
                break;
        }
    }

    /**
     * 取消喜欢
     *
     * @param from 请求命令的通道
     */
    @Override
    public void unFavorite(final AudioFocusManager.AudioChannel from) {
        Logger.info("CommandUtils", "CommandUtils unFavorite called() command=" + from);
        if (ShortVideoPlayer.INSTANCE.interceptCommand()) {
            Logger.info("CommandUtils", "CommandUtils unFavorite called() current is short video, skip it");
            return;
        }
        // Uses the same BUTTON/VOICE split as favorite, so likes and unlikes are counted per
        // channel.
        switch (from) {
            case BUTTON:
                StatCenter.Companion.getInstance().reportUnFavoriteFromTrigger3();
                break;

            case VOICE:
                StatCenter.Companion.getInstance().reportUnFavoriteFromTrigger1();
                break;

            default:
                Logger.warn("CommandUtils", "CommandUtils unFavorite called() not support command=" + from);
                break;
        }
    }

}

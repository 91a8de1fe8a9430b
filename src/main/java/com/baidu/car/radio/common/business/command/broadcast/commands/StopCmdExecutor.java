/*
 * Handles a broadcast stop command in two steps: playback is paused first, then every activity
 * tracked by the app activity manager is closed.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * 暂停播放，并关app
 */
public class StopCmdExecutor {

    public void execute(CommandPayload payload) {
        PlayManager.getInstance().pausePlayback();
        
        // 直接退出所有activity
        AppActivityManager.getInstance().closeAll(false);
    }

}

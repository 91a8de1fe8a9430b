/*
 * Handles a broadcast command by starting or continuing playback through the play manager, the
 * same call PauseCmdExecutor makes.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * 这里直接等同于 PauseCmd 的意识
 */
public class PrevCmdExecutor {

    public void execute(CommandPayload payload) { // PLAY
        PlayManager.getInstance().startOrContinuePlay();
    }

}

package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class PauseCmdExecutor {

    public void execute(CommandPayload payload) {
        // Handles the pause command by calling PlayManager.stop2(), the same call PrevCmdExecutor
        // makes.
        PlayManager.getInstance().stop2();
    }

}

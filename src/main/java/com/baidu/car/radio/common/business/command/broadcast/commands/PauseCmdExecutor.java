/*
 * Handles a broadcast command by calling the play manager's start-or-continue play; the payload is
 * ignored.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class PauseCmdExecutor {

    public void execute(CommandPayload payload) {
        PlayManager.getInstance().startOrContinuePlay();
    }

}

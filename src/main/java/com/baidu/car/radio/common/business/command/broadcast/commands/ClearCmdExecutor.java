/*
 * Handles a broadcast command by stepping the shared play manager back one item; the payload is
 * never read.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class ClearCmdExecutor {

    public void execute(CommandPayload payload) {
        // PRE: back to the previous item.
        PlayManager.getInstance().previous();
    }

}

/*
 * Handles a broadcast command by pausing playback through the shared play manager; the payload is
 * ignored.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

public class PlayPauseCmdExecutor {

    public void execute(CommandPayload payload) {
        PlayManager.getInstance().pausePlayback();
    }

}

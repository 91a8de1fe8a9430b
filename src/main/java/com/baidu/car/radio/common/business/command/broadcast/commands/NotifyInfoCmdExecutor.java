/*
 * Answers a broadcast info request by reporting the current item's play status and progress to the
 * data provider manager; the payload is never read.
 */
package com.baidu.car.radio.common.business.command.broadcast.commands;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.dataprovider.DataProviderManager;
import com.baidu.car.radio.sdk.core.processor.command.CommandPayload;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

/**
 * 这里只需要提供播放状态、位置
 */
public class NotifyInfoCmdExecutor {

    public void execute(CommandPayload payload) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        Logger.info("ReqNotifyInfoCmdExecutor", "notify item=" + item);
        // With nothing playing, a null status and progress -1 are reported, so the receiver still
        // gets a reply.
        if (item == null) {
            DataProviderManager.reportPlayProgress(null, -1L);
        } else {
            DataProviderManager.reportPlayProgress(item.getPlayStatus(), item.getProgress());
        }
    }

}

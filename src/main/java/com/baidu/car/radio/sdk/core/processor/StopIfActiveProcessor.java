/*
 * Stops playback and clears the active flag only when AppActivityManager reports the app active;
 * it reports true in both cases.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * 应用处于活动状态时停止播放并取消活动状态
 */
public class StopIfActiveProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        if (AppActivityManager.getInstance().isActive()) {
            AudioPlayerManager.getInstance().stop();
            // Because the flag is cleared after stopping, a repeat of this command does nothing
            // until the app is marked active again.
            AppActivityManager.getInstance().setActive(false);
        }
        return true;
    }
}

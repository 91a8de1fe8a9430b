/*
 * Handles the close-app command by setting the sleep timer to 0, exiting the player and then
 * marking the app inactive. It reports true.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * 退出应用指令处理器
 */
public class CloseAppProcessor extends MessageProcessor<Object> {
    private static final String TAG = "CloseAppProcessor";

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info(TAG, "CloseApp process called");
        AudioPlayerManager.getInstance().setSleepTimer(0L);
        AudioPlayerManager.getInstance().exit();
        // The active flag is cleared last, after the player has exited; StopIfActiveProcessor
        // reads this same flag to decide whether to stop.
        AppActivityManager.getInstance().setActive(false);
        return true;
    }
}

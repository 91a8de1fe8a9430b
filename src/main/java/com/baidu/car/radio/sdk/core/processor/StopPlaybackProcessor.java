/*
 * Handles the stop command by calling AudioPlayerManager.stop unconditionally and reporting true;
 * unlike StopIfActiveProcessor, it neither checks nor changes the active flag.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * 停止播放指令处理器
 */
public class StopPlaybackProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        AudioPlayerManager.getInstance().stop();
        return true;
    }
}

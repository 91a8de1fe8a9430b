/*
 * Handles the pause command by calling AudioPlayerManager.pause and reporting true whatever the
 * player state; no payload is read, so getPayloadClass returns null.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * 暂停播放指令处理器
 */
public class PausePlaybackProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        AudioPlayerManager.getInstance().pause();
        return true;
    }
}

/*
 * Restarts the current item from the beginning: when the player holds an item, it seeks to 0 and
 * resumes play. The payload is ignored, and the result is true whether or not an item was loaded.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * Reset player processor.
 */
public class ResetPlayerProcessor extends MessageProcessor<Object> {
    @Override
    public Class<Object> getPayloadClass() {
        // Returns null; process never reads its payload.
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        if (AudioPlayerManager.getInstance().getCurrentItem() != null) {
            AudioPlayerManager.getInstance().seekTo(0L);
            AudioPlayerManager.getInstance().startOrContinuePlay();
        }
        return true;
    }
}

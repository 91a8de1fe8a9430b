/*
 * Handles a question about the playing artist by logging and calling PageLiveData.notifyConnected,
 * then reporting false; there is no payload type.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 用户问有声或音乐的作者
 */
public class AskPlayingArtistProcessor extends MessageProcessor<Object> {
    /**
     * Log lines from this class appear under this tag, which differs from the class name.
     */
    private static final String TAG = "AskPlayingUnicastArtistProcessor";

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info(TAG, "process called 问有声或音乐的作者，此处是有声，但是业务上层是根据当前播放内容");
        PageLiveData.notifyConnected();
        return false;
    }
}

/*
 * Handles the close-lyrics command by logging and calling PageLiveData.notifyScrolled, reporting
 * false; DeferredCommandProcessor makes the same notifyScrolled call.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 关闭歌词处理器
 */
public class CloseLyricsProcessor extends MessageProcessor<Object> {
    private static final String TAG = "CloseLyricsProcessor";

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info(TAG, "close lyric processor called");
        PageLiveData.notifyScrolled();
        return false;
    }
}

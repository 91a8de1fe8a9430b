package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 歌词状态信息处理器
 */
public class OpenLyricsProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        // process has side effects: each call logs and marks the page as refreshed, then always
        // returns false.
        Logger.info("OpenLyricsProcessor", "close lyric processor called");
        PageLiveData.notifyRefreshed();
        return false;
    }
}

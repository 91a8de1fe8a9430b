package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 询问播放器现在的位置: hands the question to the page layer, which answers with the progress of
 * the current item.
 */
public class AskPlayProgressProcessor extends MessageProcessor<Object> {
    private static final String TAG = "AskPlayProgressProcessor";

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info(TAG, "ask play progress");
        PageLiveData.notifyExpanded();
        return true;
    }
}

/*
 * Logs the PlayHistoryList payload at debug level and passes its type field to
 * PageLiveData.setErrorMessage, then always reports success. The payload must be non-null, because
 * its type field is read without a check.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.PlayHistoryList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class PlayHistoryListProcessor extends MessageProcessor<PlayHistoryList> {
    @Override
    public Class<PlayHistoryList> getPayloadClass() {
        return PlayHistoryList.class;
    }

    @Override
    public boolean process(Header header, PlayHistoryList payload) {
        Logger.debug("PlayHistoryListProcessor", "invoke PlayHistoryList " + payload);
        PageLiveData.setErrorMessage(payload.type);
        return true;
    }
}

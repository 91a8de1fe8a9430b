/*
 * Handles the query command by calling PageLiveData.notifyReady and reporting true; no payload is
 * read, so getPayloadClass returns null.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class QueryCommandProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        PageLiveData.notifyReady();
        return true;
    }
}

/*
 * Handles the resume command by calling PageLiveData.notifyConnected, the same call
 * AskPlayingArtistProcessor makes, and reporting true; no payload is read.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class ResumeCommandProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        PageLiveData.notifyConnected();
        return true;
    }
}

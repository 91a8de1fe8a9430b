/*
 * Handles the cancel command with a single call to PageLiveData.notifyAutoPlay; getPayloadClass
 * returns null because no payload is read.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class CancelCommandProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        // Raises the continue command and always returns false.
        PageLiveData.notifyAutoPlay();
        return false;
    }
}

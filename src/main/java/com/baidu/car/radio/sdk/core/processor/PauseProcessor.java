/*
 * Handles the pause message by logging and calling PageLiveData.notifyResumed; the payload is
 * ignored, false is returned and no payload class is declared.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class PauseProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        Logger.info("PauseProcessor", "PauseProcessor called");
        PageLiveData.notifyResumed();
        return false;
    }
}

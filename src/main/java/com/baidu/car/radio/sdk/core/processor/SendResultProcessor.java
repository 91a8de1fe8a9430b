/*
 * Reports whether an event upload succeeded, turning the payload's success flag into both the
 * return value and a log line.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.SendResult;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.List;

/**
 * Send result processor.
 */
public class SendResultProcessor extends MessageProcessor<SendResult> {
    @Override
    public Class<SendResult> getPayloadClass() {
        return SendResult.class;
    }

    @Override
    public boolean process(Header header, SendResult sendResultPayload) {
        // The two-argument form always returns true without inspecting the payload.
        return true;
    }

    @Override
    public boolean process(Header header, SendResult sendResultPayload,
                           List<Callback<SendResult>> callbackList) {
        // A null payload returns false; neither overload calls the callbacks.
        if (sendResultPayload == null) {
            return false;
        }

        boolean isSuccess = sendResultPayload.isSuccess();
        // The Chinese log text says whether the event report succeeded or failed.
        String result = isSuccess ? "dcs上报事件成功" : "dcs上报事件失败";

        Logger.info("SendResultProcessor", result);

        return isSuccess;
    }
}

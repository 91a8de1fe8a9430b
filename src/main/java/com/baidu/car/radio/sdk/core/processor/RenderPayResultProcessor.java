/*
 * Logs each pay-result payload and then passes it to every registered callback. A null payload
 * returns false and reaches no callback.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayResult;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.List;

/**
 * 付费情况。
 * See {@link RenderPayResult}
 */
public class RenderPayResultProcessor extends MessageProcessor<RenderPayResult> {
    @Override
    public Class<RenderPayResult> getPayloadClass() {
        return RenderPayResult.class;
    }

    @Override
    public boolean process(Header header, RenderPayResult payResultPayload) {
        // Always false; delivery needs the callback list.
        return false;
    }

    @Override
    public boolean process(Header header, RenderPayResult payResultPayload, 
                           List<Callback<RenderPayResult>> callbacks) {
        Logger.info("RenderPayResultProcessor", "data=" + payResultPayload);
        if (payResultPayload == null) {
            return false;
        }

        // Callbacks stay in the list after running, unlike the processors that remove them as they
        // go.
        for (Callback<RenderPayResult> callback : callbacks) {
            callback.accept(payResultPayload);
        }

        return true;
    }

}

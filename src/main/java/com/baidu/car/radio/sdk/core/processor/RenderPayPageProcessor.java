/*
 * Checks pay-page payloads and forwards them to callbacks when they carry a pay scene. The
 * two-argument process only logs and returns false. The three-argument one rejects null payloads
 * and an empty pay scene, then calls each callback through acceptPage.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.List;

/**
 * 付费消息处理。
 * See {@link RenderPayPage}
 */
public class RenderPayPageProcessor extends MessageProcessor<RenderPayPage> {

    @Override
    public Class<RenderPayPage> getPayloadClass() {
        return RenderPayPage.class;
    }

    @Override
    public boolean process(Header header, RenderPayPage payPagePayload) {
        Logger.info("RenderPayPageProcessor", "data=" + payPagePayload);
        return false;
    }

    @Override
    public boolean process(Header header, RenderPayPage payPagePayload,
                           List<Callback<RenderPayPage>> callbackList) {
        Logger.info("RenderPayPageProcessor", "data=" + payPagePayload);
        if (payPagePayload == null) {
            return false;
        }

        // A null or empty pay scene returns false without calling any callback.
        if (TextUtils.isEmpty(payPagePayload.getPayScene())) {
            return false;
        }

        // Iterables.forEach walks the list, and callbacks are not removed here.
        Iterables.forEach(callbackList, callback -> acceptPage(payPagePayload, callback));

        return true;
    }

    /**
     * The raw Callback parameter lets the lambda pass any callback without generic type checks.
     */
    private static void acceptPage(RenderPayPage page, Callback callback) {
        callback.accept(page);
    }
}

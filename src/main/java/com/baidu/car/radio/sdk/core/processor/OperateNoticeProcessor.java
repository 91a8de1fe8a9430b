/*
 * Forwards each operate notice payload, including null, to every observer, then returns true only
 * for a non-null payload. The observer list is left unchanged, and the two-argument process always
 * returns false.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.OperateNotice;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

import java.util.List;

/**
 * 操作通告处理器
 */
public class OperateNoticeProcessor extends MessageProcessor<OperateNotice> {
    private static final String TAG = "OperateNoticeProcessor";

    @Override
    public Class<OperateNotice> getPayloadClass() {
        return OperateNotice.class;
    }

    @Override
    public boolean process(Header header, OperateNotice payload) {
        return false;
    }

    @Override
    public boolean process(Header header, OperateNotice payload, List<Callback<OperateNotice>> observer) {
        // Observers are called before the null check, so they receive a null payload as well.
        if (observer != null && observer.size() > 0) {
            for (Callback<OperateNotice> onNext : observer) {
                onNext.accept(payload);
            }
        }
        // The return value depends only on the payload being present, not on whether any observer
        // was called.
        if (payload == null) {
            Logger.error(TAG, "process: data is null.");
            return false;
        }
        Logger.debug(TAG, "process: " + payload);
        return true;
    }
}

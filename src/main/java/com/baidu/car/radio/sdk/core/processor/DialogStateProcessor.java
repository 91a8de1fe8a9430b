package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.DialogState;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * DialogState:
 * 告知客户端，当前的会话状态改变为state
 */
public class DialogStateProcessor extends MessageProcessor<DialogState> {
    private static final String TAG = "DialogStateProcessor";

    @Override
    public Class<DialogState> getPayloadClass() {
        return DialogState.class;
    }

    @Override
    public boolean process(Header header, DialogState payload) {
        Logger.info(TAG, "dialogState or dialogState=" + payload);
        // A missing payload or an empty state is dropped and reports false, so the dialog state holder
        // never receives null or an empty string.
        if (payload == null || TextUtils.isEmpty(payload.state)) {
            Logger.info(TAG, "dialogState or dialogState is null " + payload);
            return false;
        }
        PageLiveData.setCoverUrl(payload.state);
        return true;
    }
}

/*
 * Handles a what-is-playing question by passing the payload's type to PageLiveData.setMessage and
 * reporting false.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.AskPlayingWhat;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 询问当前在播放什么
 */
public class AskPlayingWhatProcessor extends MessageProcessor<AskPlayingWhat> {

    @Override
    public Class<AskPlayingWhat> getPayloadClass() {
        return AskPlayingWhat.class;
    }

    @Override
    public boolean process(Header header, AskPlayingWhat askPlayingWhat) {
        // A null or empty type is normalised to "", so setMessage never receives null from here.
        PageLiveData.setMessage(TextUtils.isEmpty(askPlayingWhat.type) ? "" : askPlayingWhat.type);
        return false;
    }
}

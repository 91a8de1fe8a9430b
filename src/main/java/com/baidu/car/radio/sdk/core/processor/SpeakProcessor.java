/*
 * Accepts Speak payloads and reports true without reading the header or payload, so the message
 * counts as handled with no action here.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.Speak;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * TTS播报处理器
 */
public class SpeakProcessor extends MessageProcessor<Speak> {

    @Override
    public Class<Speak> getPayloadClass() {
        return Speak.class;
    }

    @Override
    public boolean process(Header header, Speak payload) {
        return true;
    }
}

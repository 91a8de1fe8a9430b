/*
 * Reads the integer data_event: -1 (missing or not an Integer) is ignored, event 30 triggers
 * DcsUploadStateHelper.uploadLinkStarted, and any other code does nothing.
 */
package com.baidu.car.radio.sdk.core.event.processor;

import com.baidu.car.radio.sdk.core.dcs.DcsUploadStateHelper;
import com.baidu.car.radio.sdk.core.event.data.EventData;

/**
 * 处理杂事件
 * */
public class MiscEventProcessor implements EventProcessor {

    private void handleEvent(EventData data) {
        int event = data.getInt("data_event", -1);
        if (event == -1) {
            return;
        }

        if (event == 30) {
            DcsUploadStateHelper.uploadLinkStarted();
        }
    }

    @Override
    public void process(EventData data) {
        handleEvent(data);
    }
}

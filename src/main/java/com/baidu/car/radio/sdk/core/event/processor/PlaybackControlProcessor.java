/*
 * Maps the integer data_event of an EventData to link uploads: 31 reports foreground, 32 reports
 * background, and -1 (missing or not an Integer) or any other code is ignored.
 */
package com.baidu.car.radio.sdk.core.event.processor;

import com.baidu.car.radio.sdk.core.dcs.DcsUploadStateHelper;
import com.baidu.car.radio.sdk.core.event.data.EventData;

/**
 * 处理上报控制相关的事件
 * */
public class PlaybackControlProcessor implements EventProcessor {

    private void handleEvent(EventData data) {
        int event = data.getInt("data_event", -1);
        if (event == -1) {
            return;
        }

        // Codes other than 31 and 32 reach default and are dropped without an upload.
        switch (event) {
            case 31:
                DcsUploadStateHelper.uploadLinkForeground();
                break;
            case 32:
                DcsUploadStateHelper.uploadLinkBackground();
                break;
            default:
                break;
        }
    }

    @Override
    public void process(EventData data) {
        handleEvent(data);
    }
}

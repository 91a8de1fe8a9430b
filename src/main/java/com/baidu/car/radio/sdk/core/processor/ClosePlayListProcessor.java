/*
 * Handles the close-play-list message by clearing the page busy flag; the payload is ignored and
 * no payload class is declared.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class ClosePlayListProcessor extends MessageProcessor<Object> {

    private Random random = new Random();

    /**
     * Gson fills these from the success and fail keys when this processor is deserialized.
     */
    @SerializedName("success") private List<String> ttsSuccessList;
    @SerializedName("fail") private List<String> ttsFailList;

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        PageLiveData.clearBusy();
        return true;
    }
}

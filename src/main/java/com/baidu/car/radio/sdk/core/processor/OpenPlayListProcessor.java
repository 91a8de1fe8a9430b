/*
 * Handles the open-play-list message by marking the page busy, the flag that
 * ClosePlayListProcessor clears; the payload is ignored and no payload class is declared.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenPlayListProcessor extends MessageProcessor<Object> {

    private Random random = new Random();

    /**
     * Gson fills these from the success and fail keys.
     */
    @SerializedName("success")
    private List<String> ttsSuccessList;
    @SerializedName("fail")
    private List<String> ttsFailList;

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        PageLiveData.markBusy();
        return true;
    }

    /**
     * Returns a random phrase from the success list, or an empty string when the list is null or
     * empty.
     */
    public String pickSuccessTts() {
        if (ttsSuccessList != null && ttsSuccessList.size() > 0) {
            return ttsSuccessList.get(random.nextInt(ttsSuccessList.size()));
        }
        return "";
    }

}

/*
 * Handles a play-subscribe-list message by logging it and passing the payload type to PageLiveData
 * as the source name.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.PlaySubscribeList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class PlaySubscribeListProcessor extends MessageProcessor<PlaySubscribeList> {

    private Random random = new Random();

    /**
     * Gson maps these to the success and fail keys.
     */
    @SerializedName("success") private List<String> ttsSuccessList;
    @SerializedName("fail") private List<String> ttsFailList;

    @Override
    public Class<PlaySubscribeList> getPayloadClass() {
        return PlaySubscribeList.class;
    }

    @Override
    public boolean process(Header header, PlaySubscribeList payload) {
        Logger.info("PlaySubscribeListProcessor", "play subscribe list: " + payload);
        // Unlike the open-list processors, this one checks no action precondition before updating
        // the page.
        PageLiveData.setSourceName(payload.type);
        return true;
    }

}

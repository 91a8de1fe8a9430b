/*
 * Handles an open-history-list message by passing the payload type to PageLiveData as the page
 * target, gated by the action precondition for code 2.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.core.api.internal.SdkProviders;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.OpenHistoryList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenHistoryListProcessor extends MessageProcessor<OpenHistoryList> {

    private Random random = new Random();

    /**
     * Gson maps these to the success and fail keys.
     */
    @SerializedName("success") private List<String> ttsSuccessList;
    @SerializedName("fail") private List<String> ttsFailList;

    @Override
    public Class<OpenHistoryList> getPayloadClass() {
        return OpenHistoryList.class;
    }

    @Override
    public boolean process(Header header, OpenHistoryList payload) {
        // When the precondition fails nothing is set, yet true is returned just as on success.
        if (!SdkProviders.INSTANCE.getActionPrecondition().test(2)) {
            return true;
        }
        PageLiveData.setPageTarget(payload.type);
        return true;
    }

}

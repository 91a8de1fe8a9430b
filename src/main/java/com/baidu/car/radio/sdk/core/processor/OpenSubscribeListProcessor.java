/*
 * Handles an open-subscribe-list message: it logs the payload and, when the action precondition
 * for code 2 passes, sets the page subtitle to the payload type.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.internal.SdkProviders;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.OpenSubscribeList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenSubscribeListProcessor extends MessageProcessor<OpenSubscribeList> {

    private Random random = new Random();

    /**
     * Gson maps these to the success and fail keys.
     */
    @SerializedName("success") private List<String> ttsSuccessList;
    @SerializedName("fail") private List<String> ttsFailList;

    @Override
    public Class<OpenSubscribeList> getPayloadClass() {
        return OpenSubscribeList.class;
    }

    @Override
    public boolean process(Header header, OpenSubscribeList payload) {
        Logger.info("OpenSubscribeListProcessor", "openSubscribeList: " + payload);
        // A failed precondition skips the subtitle but still returns true, the same value as
        // success.
        if (!SdkProviders.INSTANCE.getActionPrecondition().test(2)) {
            return true;
        }
        PageLiveData.setSubtitle(payload.type);
        return true;
    }

}

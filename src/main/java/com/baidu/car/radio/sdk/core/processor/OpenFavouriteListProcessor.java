/*
 * Handles an open-favourite-list message: it logs the payload and then, only if the action
 * precondition for code 2 passes, sets the page title text to the payload type.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.internal.SdkProviders;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.OpenFavouriteList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenFavouriteListProcessor extends MessageProcessor<OpenFavouriteList> {

    private Random random = new Random();

    /**
     * Gson maps these to the success and fail keys.
     */
    @SerializedName("success")
    private List<String> ttsSuccessList;
    @SerializedName("fail")
    private List<String> ttsFailList;

    @Override
    public Class<OpenFavouriteList> getPayloadClass() {
        return OpenFavouriteList.class;
    }

    @Override
    public boolean process(Header header, OpenFavouriteList payload) {
        Logger.info("OpenFavouriteListProcessor", "open favorite list: " + payload);
        // A failed precondition still returns true, the same value as success, and leaves the page
        // unchanged.
        if (!SdkProviders.INSTANCE.getActionPrecondition().test(2)) {
            return true;
        }
        PageLiveData.setTitleText(payload.type);
        return true;
    }

}

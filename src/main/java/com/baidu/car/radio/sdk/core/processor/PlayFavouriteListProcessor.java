/*
 * Logs the PlayFavouriteList payload and passes its type field to PageLiveData.setSearchQuery,
 * then always reports the directive as handled. The payload must be non-null, because its type
 * field is read without a check.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.PlayFavouriteList;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class PlayFavouriteListProcessor extends MessageProcessor<PlayFavouriteList> {
    @Override
    public Class<PlayFavouriteList> getPayloadClass() {
        return PlayFavouriteList.class;
    }

    @Override
    public boolean process(Header header, PlayFavouriteList payload) {
        Logger.info("PlayFavouriteListProcessor", "playFavorite process " + payload);
        PageLiveData.setSearchQuery(payload.type);
        return true;
    }
}

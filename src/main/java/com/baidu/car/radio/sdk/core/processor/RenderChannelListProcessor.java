/*
 * Checks a channel-list payload only for a non-empty list type and returns that check as the
 * outcome. It keeps no state and calls no callbacks. The payload is converted to a
 * RenderChannelListEntity just to read the list type.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderChannelListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderChannelList;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 仅为验证 {@link RenderChannelListEntity#getListType} 是否为空
 */
public class RenderChannelListProcessor extends MessageProcessor<RenderChannelList> {
    @Override
    public Class<RenderChannelList> getPayloadClass() {
        return RenderChannelList.class;
    }

    @Override
    public boolean process(Header header, RenderChannelList channelListPayload) {
        Logger.info("RenderChannelListProcessor", "payload=" + channelListPayload);
        if (channelListPayload == null) {
            Logger.error("RenderChannelListProcessor", "payload is null.");
            return false;
        }

        RenderChannelListEntity renderChannelListEntity = EntityConverter.toRenderChannelListEntity(channelListPayload);
        // A null entity is treated as an empty list type, so it fails the same check as a blank
        // one.
        String listType = renderChannelListEntity == null ? "" : renderChannelListEntity.getListType();
        Logger.info("RenderChannelListProcessor", "listType=" + listType);
        // TextUtils.isEmpty is true for null or zero length, so both cases return false.
        if (TextUtils.isEmpty(listType)) {
            Logger.warn("RenderChannelListProcessor", "list type is empty, may be server is error.");
            return false;
        }

        // True here means a list type was present.
        return true;
    }
}

/*
 * Converts a RenderAudioList payload to a RenderAudioListEntity with EntityConverter and logs the
 * result; nothing more is done with the entity. It returns false only for a null payload and true
 * otherwise.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderAudioListEntity;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderAudioList;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class RenderAudioListProcessor extends MessageProcessor<RenderAudioList> {

    @Override
    public Class<RenderAudioList> getPayloadClass() {
        return RenderAudioList.class;
    }

    @Override
    public boolean process(Header dcsStreamHeader, RenderAudioList renderAudioList) {
        if (renderAudioList == null) {
            Logger.error("RenderAudioListProcessor", "payload is null.");
            return false;
        }

        RenderAudioListEntity audioList = EntityConverter.toRenderAudioListEntity(renderAudioList);

        Logger.info("RenderAudioListProcessor", "audioList=" + audioList);
        // 暂时不处理
        String listType = audioList.getListType();
        return true;
    }
}

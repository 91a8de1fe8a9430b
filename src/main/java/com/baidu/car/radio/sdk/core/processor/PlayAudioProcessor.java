/*
 * Logs the incoming PlayAudio payload and hands it unchanged to PageLiveData.setAudio, which is
 * where any observer picks it up. The header is never read, and process reports the directive as
 * handled in every case.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.PlayAudio;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class PlayAudioProcessor extends MessageProcessor<PlayAudio> {
    @Override
    public Class<PlayAudio> getPayloadClass() {
        return PlayAudio.class;
    }

    @Override
    public boolean process(Header header, PlayAudio playAudio) {
        Logger.info("PlayAudioProcessor", "PlayAudioProcessor process called playAudio=" + playAudio);
        PageLiveData.setAudio(playAudio);
        return true;
    }
}

/*
 * Takes a playback-mode payload and stores its mode in PageLiveData through setArtistName. A null
 * payload logs an error, shows the configured failure text from TTSUtil as a toast and returns
 * false.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.SetPlaybackMode;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * SetPlaybackMode processor.
 */

public class SetPlaybackModeProcessor extends MessageProcessor<SetPlaybackMode> {
    @Override
    public Class<SetPlaybackMode> getPayloadClass() {
        return SetPlaybackMode.class;
    }

    @Override
    public boolean process(Header header, SetPlaybackMode setPlaybackModePayload) {
        Logger.info("SetPlaybackModeProcessor", String.format("setPlaybackMode=%s", setPlaybackModePayload));
        if (setPlaybackModePayload == null) {
            Logger.error("SetPlaybackModeProcessor", "process null SetPlaybackMode Payload");
            // The failure text is read from the nested TTS content: the music section, then the
            // set-playback-mode entry, then its fail message.
            showToast(TTSUtil.getTtsContent().getTtsMusic().getSetPlaybackMode().getTtsFail());
            return false;
        }

        // The mode value is handed to PageLiveData.setArtistName unchanged.
        PageLiveData.setArtistName(setPlaybackModePayload.getMode());
        return true;
    }
}

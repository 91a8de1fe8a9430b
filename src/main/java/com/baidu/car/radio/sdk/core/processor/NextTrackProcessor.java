/*
 * Handles the next-track command by calling PageLiveData.notifyFinished first and then
 * AudioFocusManager.next on the VOICE channel.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.util.Log;

import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 下一首
 */
public class NextTrackProcessor extends MessageProcessor<Object> {

    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object payload) {
        // Logs under the "VoiceCommand" tag through android.util.Log, not through the Logger that
        // the other processors use.
        Log.i("VoiceCommand", "process: nextProcess");
        // The voice channel is reported after the next track is triggered. Always reports success.
        PageLiveData.notifyFinished();
        AudioFocusManager.getInstance().next(AudioFocusManager.AudioChannel.VOICE);
        return true;
    }
}

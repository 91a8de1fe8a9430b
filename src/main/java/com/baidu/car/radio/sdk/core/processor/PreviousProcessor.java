/*
 * Handles the previous command, which has no payload: getPayloadClass returns null. It logs, calls
 * PageLiveData.notifyStopped and then AudioFocusManager.previous on the voice channel, and always
 * returns true.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.util.Log;

import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

public class PreviousProcessor extends MessageProcessor<Object> {
    @Override
    public Class<Object> getPayloadClass() {
        return null;
    }

    @Override
    public boolean process(Header header, Object messagePayload) {
        Log.i("VoiceCommand", "process: PreviousProcessor");
        // Marks the page stopped and reports the voice channel.
        PageLiveData.notifyStopped();
        AudioFocusManager.getInstance().previous(AudioFocusManager.AudioChannel.VOICE);
        return true;
    }
}

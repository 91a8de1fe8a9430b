package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.UnsetPlaybackMode;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;

/**
 * 取消播放模式指令处理器
 */
public class UnsetPlaybackModeProcessor extends MessageProcessor<UnsetPlaybackMode> {
    private static final String TAG = "UnsetPlaybackModeProcessor";

    @Override
    public Class<UnsetPlaybackMode> getPayloadClass() {
        return UnsetPlaybackMode.class;
    }

    @Override
    public boolean process(Header header, UnsetPlaybackMode unsetPlaybackMode) {
        // Logged before the null check, so an empty directive still shows in the log.
        Logger.info(TAG, String.format("UnsetPlaybackMode=%s", unsetPlaybackMode));
        if (unsetPlaybackMode == null) {
            Logger.error(TAG, "process null cancelPlaybackMode Payload");
            return false;
        }
        // The mode is forwarded as it is, with no validation here, on the channel whose handler
        // cancels it (SetPlaybackMode uses the artist-name channel).
        PageLiveData.setAlbumName(unsetPlaybackMode.getMode());
        return true;
    }
}

/*
 * Applies a requested playback speed to the current item after a chain of checks. A payload must
 * exist, something must be playing and the player must not be in AI play. The item's module must
 * be "AUDIO", and the speed must be in the supported list and differ from the current one. Each
 * failed check returns false, and the AI and module checks also speak a message through TTSUtil.
 * Only a request that passes every check calls setSpeedValue and returns true.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.SetPlaybackSpeed;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.Arrays;
import java.util.List;

/**
 * 变速播放指令处理器
 */
public class SetPlaybackSpeedProcessor extends MessageProcessor<SetPlaybackSpeed> {
    private static final String TAG = "SetPlaybackSpeedProcessor";
    /**
     * The allowed speeds; contains compares boxed Float values with equals, so 1.25 matches while
     * 1.3 is rejected.
     */
    private final List<Float> supportedSpeeds = Arrays.asList(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f);

    @Override
    public Class<SetPlaybackSpeed> getPayloadClass() {
        return SetPlaybackSpeed.class;
    }

    @Override
    public boolean process(Header header, SetPlaybackSpeed setPlaybackSpeed) {
        Logger.info(TAG, "SetPlaybackSpeed=" + setPlaybackSpeed);
        if (setPlaybackSpeed == null) {
            Logger.error(TAG, "process null setPlaybackSpeed Payload");
            return false;
        }
        PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (playItem == null) {
            Logger.warn(TAG, "No thing is playing, ignore");
            return false;
        }
        // AI play is checked before the module, so its own spoken message is used even when the
        // item is audio.
        if (AudioPlayerManager.getInstance().isAiPlaying()) {
            TTSUtil.play("随心暂不支持此功能哦");
            return false;
        }
        String module = playItem.getModule();
        if (!"AUDIO".equals(module)) {
            Logger.warn(TAG, "Not support play mode change for module=" + module);
            TTSUtil.play("当前播放内容暂不支持此功能哦");
            return false;
        }
        float speed = setPlaybackSpeed.getSpeed();
        // e.g. a requested 3.0 fails here and is only logged, with no spoken message.
        if (!supportedSpeeds.contains(speed)) {
            Logger.warn(TAG, speed + " is not allowable");
            return false;
        }
        // Exact equality: asking for 1.5 while already at 1.5 returns false without touching the
        // player.
        if (speed == AudioPlayerManager.getInstance().getSpeed()) {
            Logger.warn(TAG, "No need to change play speed as the same, newPlaySpeed=" + speed);
            return false;
        }
        AudioPlayerManager.getInstance().setSpeedValue(speed);
        return true;
    }
}

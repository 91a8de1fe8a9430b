/*
 * Seeks the current item to a requested offset and then starts or continues playback. The offset
 * is capped at the item's duration. A null payload returns false without touching the player.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.SetPlaybackPosition;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * SetPlaybackPosition processor.
 */
public class SetPlaybackPositionProcessor extends MessageProcessor<SetPlaybackPosition> {

    @Override
    public Class<SetPlaybackPosition> getPayloadClass() {
        return SetPlaybackPosition.class;
    }

    @Override
    public boolean process(Header header, SetPlaybackPosition setPlaybackPositionPayload) {
        if (setPlaybackPositionPayload == null) {
            Logger.error("SetPlaybackPositionProcessor", "process null setPlaybackPosition Payload");
            return false;
        }

        Logger.info("SetPlaybackPositionProcessor", String.format(
                "setPlaybackPosition = %s", setPlaybackPositionPayload));
        PlayItem currentPlayItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentPlayItem != null) {
            // The offset is read straight from the payload's public field, in milliseconds.
            long position = setPlaybackPositionPayload.offsetInMilliseconds;
            // Only the upper end is clamped: e.g. an offset of 90000 on a 60000 ms item seeks to
            // 60000, while negative offsets pass unchanged.
            if (position > currentPlayItem.getDuration()) {
                position = currentPlayItem.getDuration();
            }

            AudioPlayerManager.getInstance().seekTo(position);
        }

        // startOrContinuePlay runs even when no item is loaded; the seek happens only when one is.
        AudioPlayerManager.getInstance().startOrContinuePlay();
        // Returns true whenever a payload is present, whether or not an item was loaded.
        return true;
    }
}

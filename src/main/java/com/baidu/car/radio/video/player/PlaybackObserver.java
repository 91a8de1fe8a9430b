/*
 * Stops the short-video player whenever the shared play manager switches items or reports that it
 * is playing. ShortVideoPlayerFragment adds it to PlayManager in onResume and removes it in
 * onPause, so it acts only while that fragment is resumed.
 */
package com.baidu.car.radio.video.player;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.video.ShortVideoPlayer;

import java.util.List;

public final class PlaybackObserver implements PlayItemListener {
    PlaybackObserver() {}

    @Override
    public void onChanged(PlayItem item) {
        PlayItemListener.super.onChanged(item);
        Logger.debug("ShortVideoPlayerFragment", "onChanged() called with: item = " + item);
        // Any item change stops the video, even if nothing starts playing.
        ShortVideoPlayer.INSTANCE.stop();
    }

    @Override
    public void onUpdated(List<Patch> patches) {
        PlayItemListener.super.onUpdated(patches);
        if (null != patches) {
            for (Patch patch : patches) {
                // Only patches for the playStatus field count. Null patches and other fields are
                // skipped, and areEqual copes with a null field name.
                if (Intrinsics.areEqual("PlayItem#playStatus", patch == null ? null : patch.getFieldName())) {
                    Object payload = patch.getPayload();
                    PlaybackState status = payload instanceof PlaybackState ?
                            (PlaybackState) payload : null;
                    Logger.debug("ShortVideoPlayerFragment", "onUpdated: status: " + status);
                    // A null payload or a payload of another type counts as not playing. Only an
                    // explicit true stops the video.
                    if (Intrinsics.areEqual(status == null ? null : status.isPlaying(), true)) {
                        ShortVideoPlayer.INSTANCE.stop();
                    }
                }
            }
        }
    }

}

package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.List;

/**
 * 播放控制接口
 */

interface PlaybackController {

    void previous();

    void stop();

    void pause();

    void startOrContinuePlay();

    void resumeByEvent();

    void reset();

    void next();

    void pauseByEvent();

    long getProgress();

    long getDuration();

    long getBufferedPosition();

    List<PlayItem> getPlayList();

    PlayItem getCurrentItem();

    void setPlayList(List<PlayItem> patches);

    boolean isPlaying();

    void togglePlayOrPause();

    void startPlay();

    boolean hasNext();

    void lowerVolume(boolean mandatory);

    void resumeVolume();

    void addPlaybackObserver(PlayItemListener listener);

    void removePlaybackObserver(PlayItemListener listener);

    void setMediaUrlResolver(MediaUrlResolver resolver);

    void setPlaylistObserver(PlayListObserver observer);

    void playItemWithPosition(int position);

    void setPlayItem(PlayItem item, boolean fromStart);

    boolean hasPrevious();

    /**
     * Updates the reported progress only; the player position does not move.
     */
    void seekToForRenderUI(long position);

    void seekTo(long position);

    boolean applyPatches(List<Patch> patchList);

    /**
     * playItem always passes fromStart as true. Call setPlayItem directly for false.
     */
    default void playItem(PlayItem item) {
        this.setPlayItem(item, true);
    }

    /**
     * 暂停
     * @param maintainPauseByEventState true keeps the pause-by-event flag, so resumeByEvent can
     *                                  still resume
     */
    void pause(boolean maintainPauseByEventState);

    /**
     * pausePlayback is a user pause: it clears the pause-by-event flag through pause(false).
     */
    default void pausePlayback() {
        this.pause(false);
    }

    /**
     * lowerVolume() always lowers as mandatory. Use resumeVolume to restore the volume.
     */
    default void lowerVolume() {
        this.lowerVolume(true);
    }

}

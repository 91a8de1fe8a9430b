package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.google.android.exoplayer2.Player;

import java.util.List;

/**
 * 播放控制接口
 */

interface PlaybackController {

    void prepare();

    void play();

    void pause2();

    void stop2();

    void resume();

    void reset2();

    void playNext();

    void playPrevious();

    long getProgress();

    long getDuration();

    long getBufferedPosition();

    List<PlayItem> getPlayList();

    PlayItem getCurrentItem();

    void setPlayList(List<PlayItem> patches);

    boolean isPlaying3();

    void clear();

    void release();

    boolean hasNext();

    void setShuffleEnabled(boolean shuffleModeEnabled);

    void addPlaybackObserver(PlayItemListener listener);

    void removePlaybackObserver(PlayItemListener listener);

    void setMediaUrlResolver(MediaUrlResolver resolver);

    void setPlaybackCallback(PlaybackCallback callback);

    void setRepeatMode2(@Player.RepeatMode int repeatMode);

    void startItem(PlayItem item, boolean moveExactPosition);

    boolean hasPrevious();

    void setPosition(long exactPosition);

    void seekTo2(long position);

    boolean addAlbumItems(List<Patch> patchList);

    /**
     * playItem always passes moveExactPosition as true. Call startItem directly for false.
     */
    default void playItem(PlayItem item) {
        this.startItem(item, true);
    }

    /**
     * 设置是否自动播放
     * @param autoPlay
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * pausePlayback only turns auto-play off through setAutoPlay. It never calls pause2.
     */
    default void pausePlayback() {
        this.setAutoPlay(false);
    }

    /**
     * enableShuffle can only turn shuffle on. Use setShuffleEnabled(false) to turn it off.
     */
    default void enableShuffle() {
        this.setShuffleEnabled(true);
    }

}

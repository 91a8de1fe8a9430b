package com.baidu.car.radio.sdk.net.patch;

/**
 * Only BUFFERING and PLAYING report isPlaying as true, so a stall waiting for data still counts as
 * playing. Both pause kinds report false.
 */
public enum PlaybackState {
    IDLE(false),
    LOADING(false),
    /**
     * This indicates the available data is not enough for playing
     */
    BUFFERING(true),
    PLAYING(true),
    /**
     * The playback is paused by the user
     */
    PAUSE(false),
    /**
     * The playback is paused by a system event, such as incoming calls.
     */
    PAUSE_BY_EVENT(false),
    FINISH(false),
    FAILED(false),
    STOP(false);

    private final boolean isPlaying;

    PlaybackState(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}

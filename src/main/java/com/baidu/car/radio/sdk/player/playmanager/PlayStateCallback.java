package com.baidu.car.radio.sdk.player.playmanager;

/**
 * Player state callbacks. onLoadingChanged reports buffering, not play-list loading.
 */
interface PlayStateCallback {

    /**
     * Play started.
     */
    void onPlayStarted();

    /**
     * On buffering state changed.
     *
     * @param isBuffering true if is buffering
     */
    void onLoadingChanged(boolean isBuffering);

    /**
     * On error.
     *
     * @param errorCode error code
     * @param errorMsg  error message
     */
    void onError(int errorCode, String errorMsg);

    /**
     * Buffering ended while playback was requested.
     */
    void onBufferingEnd();

    /**
     * Ready to play (every entry to the ready state).
     */
    void onReady();

    /**
     * Released.
     */
    void onReleased();

}

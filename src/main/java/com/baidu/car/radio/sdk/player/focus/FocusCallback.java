/*
 * Playback actions that AudioFocusManager triggers for each kind of focus event.
 */
package com.baidu.car.radio.sdk.player.focus;

public interface FocusCallback {
    void pausePlayback();
    void setPlayPaused(boolean isPlaying);
    void pauseTransient();
    void resumeAfterLoss();
    void resumeDelayed();
    void lowerVolume();
    void resumeVolume();
}

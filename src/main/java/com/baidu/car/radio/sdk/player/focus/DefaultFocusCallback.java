/*
 * Maps each FocusCallback event one to one onto the AudioPlayerManager singleton, which is looked
 * up again on every call.
 */
package com.baidu.car.radio.sdk.player.focus;

import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

public final class DefaultFocusCallback implements FocusCallback {
    @Override
    public void pausePlayback() {
        AudioPlayerManager.getInstance().pausePlayback();
    }

    @Override
    public void setPlayPaused(boolean isPlaying) {
        // A pause while playing keeps the pause-by-event flag, so the focus gain resumes it.
        AudioPlayerManager.getInstance().pause(isPlaying);
    }

    @Override
    public void pauseTransient() {
        // Pairs with resumeAfterLoss. The event-based pause is the state that resumeByEvent undoes
        // after the 500 ms gain delay.
        AudioPlayerManager.getInstance().pauseByEvent();
    }

    @Override
    public void resumeAfterLoss() {
        AudioPlayerManager.getInstance().resumeByEvent();
    }

    @Override
    public void resumeDelayed() {
        // Used only for a delayed focus grant. It starts playback outright rather than resuming an
        // event pause.
        AudioPlayerManager.getInstance().startOrContinuePlay();
    }

    @Override
    public void lowerVolume() {
        AudioPlayerManager.getInstance().lowerVolume();
    }

    @Override
    public void resumeVolume() {
        AudioPlayerManager.getInstance().resumeVolume();
    }
}

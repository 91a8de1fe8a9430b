package com.baidu.car.radio.sdk.player.focus;

import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * Forwards every focus event to the AudioPlayerManager singleton.
 */
public final class DefaultFocusCallback implements FocusCallback {
    @Override
    public void pausePlayback() {
        AudioPlayerManager.getInstance().pausePlayback();
    }

    @Override
    public void setPlayPaused(boolean isPlaying) {
        // The flag is passed straight through as the auto-play setting.
        AudioPlayerManager.getInstance().setAutoPlay(isPlaying);
    }

    @Override
    public void pauseTransient() {
        AudioPlayerManager.getInstance().playPrevious();
    }

    @Override
    public void resumeAfterLoss() {
        AudioPlayerManager.getInstance().resume();
    }

    @Override
    public void resumeDelayed() {
        AudioPlayerManager.getInstance().stop2();
    }

    @Override
    public void resumeAfterDuck() {
        AudioPlayerManager.getInstance().enableShuffle();
    }

    @Override
    public void stopPlayback() {
        AudioPlayerManager.getInstance().reset2();
    }
}

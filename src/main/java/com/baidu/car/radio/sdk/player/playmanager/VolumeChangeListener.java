package com.baidu.car.radio.sdk.player.playmanager;

/**
 * On volume changed listener.
 */
interface VolumeChangeListener {

    /**
     * On volume change
     *
     * @param vol the volume
     */
    void onVolumeChanged(float vol);
}

/*
 * Lowers the playback volume for a duckable loss and restores it on gain.
 */
package com.baidu.car.radio.sdk.player.focus;

public interface DuckingController {
    void duck();
    void restoreVolume();
}

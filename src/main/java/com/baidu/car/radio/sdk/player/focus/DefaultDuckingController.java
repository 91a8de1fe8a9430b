/*
 * Forwards duck and restore to the FocusCallback's lowerVolume and resumeVolume. When the callback
 * is null it only logs.
 */
package com.baidu.car.radio.sdk.player.focus;

import com.baidu.car.radio.sdk.base.log.Logger;

public final class DefaultDuckingController implements DuckingController {
    private static final String TAG = "DefaultDuckingController";
    /**
     * AudioFocusManager passes its own callback here, so volume changes reach the same player
     * actions as pause and resume.
     */
    private final FocusCallback callback;

    public DefaultDuckingController(FocusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void duck() {
        Logger.info(TAG, "start duck lowerVolume > " + callback);
        if (callback != null) {
            callback.lowerVolume();
        }
    }

    @Override
    public void restoreVolume() {
        Logger.info(TAG, "cancel duck resumeVolume > " + callback);
        if (callback != null) {
            callback.resumeVolume();
        }
    }
}

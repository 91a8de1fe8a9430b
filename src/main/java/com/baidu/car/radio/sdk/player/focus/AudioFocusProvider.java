/*
 * Source of a raw AudioManager request result, fed one change listener.
 */
package com.baidu.car.radio.sdk.player.focus;

import android.media.AudioManager;

public interface AudioFocusProvider {
    int requestFocus();
    void setFocusListener(AudioManager.OnAudioFocusChangeListener listener);
}

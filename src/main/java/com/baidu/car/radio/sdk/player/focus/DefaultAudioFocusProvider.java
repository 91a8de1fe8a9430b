/*
 * Requests permanent media focus from AudioManager. On API 26 and later it uses an
 * AudioFocusRequest with usage media, content type music and delayed gain accepted, so the result
 * can be AUDIOFOCUS_REQUEST_DELAYED. Earlier versions use the stream-based call on STREAM_MUSIC.
 * The result code is returned as is for AudioFocusManager to interpret.
 */
package com.baidu.car.radio.sdk.player.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.baidu.car.radio.sdk.base.log.Logger;

public final class DefaultAudioFocusProvider implements AudioFocusProvider {
    private static final String TAG = "DefaultAudioFocusProvider";
    
    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    public DefaultAudioFocusProvider(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public int requestFocus() {
        Logger.info(TAG, "requestAudioFocus called");
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built once and reused, so the request keeps the listener that was set before the
            // first call. A later setFocusListener has no effect on this path.
            if (focusRequest == null) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusListener)
                        .setAudioAttributes(audioAttributes)
                        .build();
                Logger.info(TAG, "requestAudioFocus init request, mAudioFocusRequest=" + focusRequest);
            }
            return audioManager.requestAudioFocus(focusRequest);
        } else {
            // Reads focusListener on every call, so here a listener change takes effect at once.
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void setFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.focusListener = listener;
    }
}

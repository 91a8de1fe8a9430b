/*
 * Relays a voice-command selection to the held view as a click, ignoring the spoken text and list
 * index.
 */
package com.baidu.car.radio.video.player;

import android.view.View;

import com.baidu.codriver.client.vts.InteractionListener;

public final class PauseVoiceListener implements InteractionListener {
    final View view;
    
    PauseVoiceListener(final View view) {
        this.view = view;
    }

    @Override
    public void onListSelect(String text, final int index) {
        view.performClick();
    }
}

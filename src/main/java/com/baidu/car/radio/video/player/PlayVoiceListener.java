/*
 * Turns a voice interaction's list selection into a click on the held view; the selected text and
 * index are not used.
 */
package com.baidu.car.radio.video.player;

import android.view.View;

import com.baidu.codriver.client.vts.InteractionListener;

public final class PlayVoiceListener implements InteractionListener {
    final View view;

    /**
     * 构造函数
     * @param view 视图
     */
    PlayVoiceListener(View view) {
        this.view = view;
    }

    @Override
    public void onListSelect(String text, final int index) {
        view.performClick();
    }
}

/*
 * Click listener that forwards a position fixed at construction, together with the clicked view,
 * to an OnPositionClick callback; the position never updates if the view is later reused.
 */
package com.baidu.car.radio.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface OnPositionClick {
        void onPositionClick(int position, View view);
    }

    final OnPositionClick listener;
    final int position;

    public PositionClickListener(OnPositionClick listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.listener.onPositionClick(this.position, v);
    }
}

package com.baidu.car.radio.click;

import android.view.View;

/**
 * Click listener that reports a position fixed at construction. It does not follow later moves of
 * the item.
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface OnPositionClick {
        void onPositionClick(int i, View view);
    }

    final OnPositionClick listener;
    final int position;

    public PositionClickListener(OnPositionClick listener2, int position2) {
        this.listener = listener2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        // A null listener throws here on click.
        this.listener.onPositionClick(this.position, v);
    }
}

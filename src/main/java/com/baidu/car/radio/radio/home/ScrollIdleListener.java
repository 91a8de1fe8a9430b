/*
 * Added to the home list by HomeRadioFragment, it ignores the dragging and settling states and
 * acts only when the scroll state returns to idle.
 */
package com.baidu.car.radio.radio.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.vts.core.VtsHub;

/**
 *@desc ScrollIdleListener, reports VTS when scrolling becomes idle
 */
public final class ScrollIdleListener extends RecyclerView.OnScrollListener {
    /**
     * Package-private constructor, so only code in this package can create the listener.
     */
    ScrollIdleListener() {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当RecyclerView滑动结束，自动上报VTS
            VtsHub.getInstance().requestReportOnMain();
        }
    }
}

/*
 * Fires onMultiClick once enough clicks arrive with each gap shorter than timeoutMillis. Each
 * click pushes the reset deadline back. If the deadline passes first, the count drops to zero and
 * onTimeout runs, even after a single click. With 3 required clicks and the default 200 ms, clicks
 * at 0, 150 and 290 ms fire the callback. A pause of 200 ms at any point starts the count over.
 */
package com.baidu.car.radio.common.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 连续点击监听封装。
 *
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int requiredClicks;
    private int clickCount;
    private final long timeoutMillis;
    private final Runnable resetRunnable = () -> resetClicks();

    /**
     * @param requiredClicks 必要的有效点击
     */
    public MultiClickListener(int requiredClicks) {
        this(requiredClicks, 200);
    }

    /**
     * @param requiredClicks 必要的有效点击
     * @param timeoutMillis  计数重置毫秒
     */
    public MultiClickListener(int requiredClicks, long timeoutMillis) {
        this.requiredClicks = requiredClicks;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 清除点击计数
     */
    private void resetClicks() {
        clickCount = 0;
        handler.removeCallbacksAndMessages(null);
        onTimeout();
    }

    /**
     * 连续点击有效回调
     */
    public abstract void onMultiClick();

    /**
     * 计时超过{@link MultiClickListener#timeoutMillis}时被回调
     */
    public abstract void onTimeout();

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // Removing before posting keeps only one pending reset, timed from the latest click.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, timeoutMillis);

        if (++clickCount >= requiredClicks) {
            clickCount = 0;
            // Dropping the pending reset stops onTimeout from firing after a successful
            // multi-click.
            handler.removeCallbacksAndMessages(null);
            onMultiClick();
        }
    }

}

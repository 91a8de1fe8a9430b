/*
 * Popup that dismisses itself 8 seconds after it is constructed, if it is still showing. The timer
 * starts in the constructor rather than on show, so a popup shown later stays up for less time.
 * Dismissing it early removes the pending runnable.
 */
package com.baidu.car.radio.play;

import android.content.Context;
import android.os.Handler;

import com.baidu.car.radio.common.ui.dialog.CommonPopupWindow;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 播放器弹窗.
 */
public class PlayerPopupWindow extends CommonPopupWindow {
    public static final Companion Companion = new Companion();

    private static final String TAG = "PlayerPopupWindow";

    /** 弹窗显示时长(ms). */
    private static final long DIALOG_SHOW_TIME = 8000L;

    /**
     * 构造.
     *
     * @param context context
     */
    public PlayerPopupWindow(Context context) {
        super(context);

        setupAutoDismiss();

        setBackgroundDrawable(null);
    }

    private void setupAutoDismiss() {
        final class TimeoutAction implements Runnable {
            @Override
            public void run() {
                dismissIfShowing();
            }

            public final void dismissIfShowing() {
                if (isShowing()) {
                    Logger.debug(TAG, "PlayerPopupWindow: dismiss due to timeout");

                    dismiss();
                }
            }
        }

        final Runnable runnable = new TimeoutAction();

        // The no-argument Handler binds to the constructing thread's Looper, so the popup must be
        // built on a thread that has one.
        final Handler handler = new Handler();
        handler.postDelayed(runnable, DIALOG_SHOW_TIME);

        // Removing the callback on dismiss keeps the timeout from firing after the popup has
        // closed.
        setOnDismissListener(() -> removeDismissCallback(handler, runnable));
    }

    private static void removeDismissCallback(Handler handler, Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static final class Companion {
        private Companion() {

        }
    }
}

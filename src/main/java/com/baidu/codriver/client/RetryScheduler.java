/*
 * Drives repeated reconnect attempts on a Handler. start queues one delayed message, and each time
 * a message fires the next one is queued before the listener is called, so attempts repeat until
 * reset removes pending messages and clears the count. The delay is 5 seconds for the first three
 * attempts, then 5 seconds per attempt so far, capped at 30.
 */
package com.baidu.codriver.client;

import android.os.Handler;
import android.os.Message;

public class RetryScheduler {

    private RetryHandler handler;
    private RetryListener listener;
    private boolean scheduled;
    private int retryDelaySeconds = 5;
    private int retryCount;

    public RetryScheduler(RetryListener listener) {
        this.listener = listener;
        this.handler = new RetryHandler();
    }

    /**
     * For example, retryCount 0 to 2 gives 5, 3 gives 15, 4 gives 20, 5 gives 25, and 6 or more
     * gives 30.
     */
    private void computeDelay() {
        if (retryCount < 3) {
            retryDelaySeconds = 5;
        } else {
            retryDelaySeconds = retryCount * 5;
        }

        if (retryDelaySeconds >= 30) {
            retryDelaySeconds = 30;
        }
    }

    /**
     * Queues the next attempt before counting and notifying this one, so a listener that calls
     * reset also cancels that attempt.
     */
    private void fireRetry() {
        computeDelay();
        handler.scheduleRetry(retryDelaySeconds);
        onAttemptFailed();
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        scheduled = false;
        retryCount = 0;
    }

    /**
     * scheduled stays true after a retry fires, so further calls do nothing until reset.
     */
    public void start() {
        if (!this.scheduled) {
            this.scheduled = true;
            computeDelay();
            handler.scheduleRetry(retryDelaySeconds);
        }
    }

    public void onAttemptFailed() {
        this.retryCount++;
        if (listener != null) {
            listener.onRetry();
        }
    }

    private class RetryHandler extends Handler {

        private static final int MSG_RETRY = 101;

        private void scheduleRetry(int retryDelaySeconds) {
            Message msg = this.obtainMessage();
            msg.what = MSG_RETRY;
            this.sendMessageDelayed(msg, retryDelaySeconds * 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RETRY) {
                RetryScheduler.this.fireRetry();
            }
        }
    }
}

package com.baidu.car.radio.sdk.base.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A repeating timer.
 */
public class RepeatingTimer {
    private static final int MSG_ID = 100;
    /**
     * One handler on the main looper serves all timers. Each message carries its timer as obj,
     * which is how removeMessages tells timers apart.
     */
    private static final Handler handler = new TimerHandler(Looper.getMainLooper());

    private boolean cancelled;
    private boolean finished;

    private final long delayMillis;
    private final long periodMillis;
    private final int times;
    private final Runnable task;

    private RepeatingTimer(long delayMillis, long periodMillis, int times, Runnable task) {
        this.delayMillis = delayMillis;
        this.periodMillis = periodMillis;
        this.times = times;
        this.task = task;
    }

    /**
     * Schedule a timer which will run the task repeatedly.
     * <p>
     * NOTE: the task will be run on main thread.
     *
     * @param delayMillis the delay before the timer starts, in milliseconds
     * @param periodMillis the repeating period, in milliseconds
     * @param times how many times the task will be repeated, or -1 for no limit
     * @param task the task that will be repeated
     * @return the timer handle
     */
    public static RepeatingTimer schedule(long delayMillis, long periodMillis, int times,
            Runnable task) {
        // Accepts a positive count or -1 for unlimited; 0 and any other negative value throw.
        if (times <= 0 && times != -1) {
            throw new IllegalArgumentException(
                    "times must be either non-negative or TIMES_INFINITE");
        }
        // A single run needs no period, so periodMillis may be zero or negative only when times is
        // 1.
        if (times != 1 && periodMillis <= 0) {
            throw new IllegalArgumentException("periodMillis must be positive");
        }
        if (task == null) {
            throw new IllegalArgumentException("task must not be null");
        }

        return new RepeatingTimer(delayMillis, periodMillis, times, task).scheduleNext();
    }

    public static RepeatingTimer schedule(long delayMillis, Runnable task) {
        // Runs the task once after delayMillis.
        return schedule(delayMillis, 0, 1, task);
    }

    public static void cancel(RepeatingTimer timer) {
        if (timer == null) {
            return;
        }
        timer.stopTimer();
    }

    /**
     * Removing old messages first leaves each timer at most one queued run. The first run waits
     * delayMillis; later runs wait periodMillis.
     */
    private RepeatingTimer scheduleNext() {
        // remove old messages
        handler.removeMessages(MSG_ID, this);
        // initialize a new message
        Message message = handler.obtainMessage(MSG_ID, 0, 0, this);
        // schedule for the task
        handler.sendMessageDelayed(message, delayMillis);
        return this;
    }

    private void stopTimer() {
        // The flag covers a cancel made from inside the task. At that point no message is queued,
        // so the flag is what stops the next run from being scheduled.
        cancelled = true;
        // remove old messages
        handler.removeMessages(MSG_ID, this);
    }

    public boolean isFinished() {
        return finished;
    }

    private static class TimerHandler extends Handler {

        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID) {
                if (!(msg.obj instanceof RepeatingTimer)) {
                    return;
                }

                RepeatingTimer timer = (RepeatingTimer) msg.obj;
                // dispatch the task
                timer.task.run();
                // reschedule the timer
                int executiveCounter = msg.arg1 + 1;
                // A timer cancelled while waiting never gets here, so its finished flag stays
                // false.
                if (timer.cancelled
                        || (timer.times != -1 && executiveCounter >= timer.times)) {
                    // cancelled or exceeding over times
                    timer.finished = true;
                    return;
                }

                Message message = obtainMessage(MSG_ID, executiveCounter, 0, timer);
                // dispatch the message
                sendMessageDelayed(message, timer.periodMillis);
            }
        }
    }

}

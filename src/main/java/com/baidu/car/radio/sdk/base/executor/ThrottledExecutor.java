/*
 * Rate-limits tasks. Each call to execute queues a task, dispatches it at once if a slot is free,
 * and starts a delayed check on the handler's looper. Slots come from runningCount, which starts
 * at maxConcurrent, drops by one per dispatched task, and rises by one each time the delayed
 * message fires, not when the task itself ends. The pending list holds at most maxPending tasks
 * and drops the oldest when full. Tasks run on the given executor, or on the looper when none is
 * set.
 */
package com.baidu.car.radio.sdk.base.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class ThrottledExecutor {
    private static final int MSG_ID = 100;
    private final Executor executor;
    private final int maxConcurrent;
    /**
     * Counts free slots, not running tasks: drain dispatches only while it is above zero.
     */
    private final AtomicInteger runningCount;
    private final int maxPending;
    private final List<Runnable> pending = Collections.synchronizedList(new LinkedList<>());
    private final Handler handler;
    private long delayMillis;
    private final String name;

    private ThrottledExecutor() {
        this(new Builder());
    }

    private ThrottledExecutor(Builder builder) {
        this.maxConcurrent = builder.concurrency;
        this.runningCount = new AtomicInteger(this.maxConcurrent);
        // Each executor has its own handler, so hasMessages in scheduleDrain sees only this
        // executor's drain message.
        this.handler = new DrainHandler(builder.looper);
        this.maxPending = builder.maxPending;
        this.delayMillis = builder.delayMillis;
        this.name = builder.name;
        this.executor = builder.executor;
    }

    /**
     * Dispatches waiting tasks in queue order until the list empties or the slots reach zero;
     * synchronized so execute and the handler thread do not both walk the list.
     */
    private synchronized void drain() {
        if (pending.isEmpty() || runningCount.get() == 0) {
            return;
        }
        Iterator<Runnable> iterator = pending.iterator();
        while (iterator.hasNext()) {
            Runnable runnable = iterator.next();
            dispatch(runnable);
            iterator.remove();
            runningCount.getAndDecrement();
            if (runningCount.get() == 0) {
                break;
            }
        }
    }

    private void scheduleDrain() {
        // Keeps at most one drain message queued; calls in between rely on the one already
        // waiting.
        if (handler.hasMessages(MSG_ID)) {
            // message exists
            return;
        }
        Message message = handler.obtainMessage(MSG_ID);
        if (message.obj == null) {
            // avoid memory leak
            message.obj = new WeakReference<>(this);
        }
        // schedule check
        handler.sendMessageDelayed(message, delayMillis);
    }

    private void enqueue(Runnable runnable) {
        // Example with the default maxPending of 1: pending holds A, execute(B) removes A first,
        // so only the newest waiting task survives.
        if (pending.size() >= maxPending) {
            pending.remove(0);
        }
        pending.add(runnable);
    }

    /**
     * Runs on the looper when the delayed message arrives: frees one slot, sends out what can run,
     * and keeps polling while fewer than maxConcurrent slots are free.
     */
    private void onTaskDone() {
        runningCount.getAndIncrement();
        // check on task done
        drain();
        // check more tasks when rate is enough
        if (runningCount.get() < maxConcurrent) {
            scheduleDrain();
        }
    }

    private void dispatch(Runnable runnable) {
        if (this.executor != null) {
            this.executor.execute(runnable);
        } else {
            // Without an executor, tasks run on the builder's looper, the main one by default.
            handler.post(runnable);
        }
    }

    public synchronized void execute(Runnable runnable) {
        enqueue(runnable);
        // dispatch immediately if possible
        drain();
        // schedule next check if necessary
        scheduleDrain();
    }

    public static class Builder {
        private int concurrency = 1;

        private long delayMillis = 1000;
        private int maxPending = 1;
        private Looper looper = Looper.getMainLooper();
        private String name = "";
        private Executor executor;

        public Builder setDelayMillis(long delayMillis) {
            if (delayMillis <= 0) {
                throw new IllegalArgumentException();
            }
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public ThrottledExecutor build() {
            return new ThrottledExecutor(this);
        }
    }

    private static class DrainHandler extends Handler {
        DrainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ID && msg.obj != null) {
                Object referent = ((WeakReference) msg.obj).get();
                if (!(referent instanceof ThrottledExecutor)) {
                    return;
                }
                ThrottledExecutor executor = (ThrottledExecutor) referent;
                executor.onTaskDone();
            }
        }
    }

}

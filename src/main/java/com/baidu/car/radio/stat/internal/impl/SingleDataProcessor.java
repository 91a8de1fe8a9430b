/*
 * Queues events from any caller and handles them one at a time on a single background
 * HandlerThread that is created on demand. accept starts the thread when none is running, posts a
 * start message, then enqueues the event. The start message drains the queue through the stage
 * list until five idle minutes pass or an exception occurs. A stop message then quits the looper
 * and clears the running flag, so the next accept builds a fresh thread.
 */
package com.baidu.car.radio.stat.internal.impl;

import kotlin.jvm.internal.Intrinsics;
import com.baidu.car.radio.stat.internal.pipeline.DataConsumer;
import com.baidu.car.radio.stat.internal.pipeline.DataSender;
import com.baidu.car.radio.stat.internal.pipeline.DataStage;
import com.baidu.car.radio.stat.internal.data.QnEvent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单一消费者（生产消费）
 */
public final class SingleDataProcessor implements DataConsumer {

    public static final Companion Companion = new Companion();

    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;

    private final Handler.Callback callback;

    private HandlerThread thread;
    private Handler handler;
    private final LinkedBlockingDeque<QnEvent> queue = new LinkedBlockingDeque<>();
    /**
     * Set by the accept that starts a worker and cleared by the stop message; compareAndSet on it
     * keeps a second caller from creating another thread while one is active.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    private final List<DataStage> stages = new ArrayList<>();
    private final DataSender sender = new DataSenderImpl();

    public SingleDataProcessor() {
        callback = msg -> {
            Intrinsics.checkNotNullParameter(msg, "it");

            if (msg.what == MSG_START) {
                while (running.get()) {
                    try {
                        // Blocks the looper thread for up to five minutes; a null result means the
                        // queue stayed empty that long, and the worker ends.
                        QnEvent data = queue.poll(5, TimeUnit.MINUTES);
                        if (data != null) {
                            for (DataStage stage : stages) {
                                // Stages run in insertion order, so a realtime event taken by
                                // ReadyDataStage never reaches NormalTask.
                                if (stage.process(sender, data)) {
                                    //决定不向下一个阶段发送
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    } catch (Exception ignore) {
                        break;
                    }
                }
                // Posted rather than handled inline because this callback still occupies the
                // looper; the stop message runs only after it returns.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_STOP);
                }
            } else if (msg.what == MSG_STOP) {
                if (handler != null) {
                    Looper looper = handler.getLooper();
                    if (looper != null) {
                        looper.quitSafely();
                    }
                }
                handler = null;
                // Cleared last, so a later accept sees false and starts a new thread with a new
                // handler.
                running.set(false);
            }
            return true;
        };

        stages.add(new ReadyDataStage());
        stages.add(new NormalTask());
    }

    @Override
    public void accept(QnEvent data) {

        Intrinsics.checkNotNullParameter(data, "data");

        // Only the caller that flips the flag from false to true creates the thread;
        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        if (running.compareAndSet(false, true)) {
            thread = new HandlerThread("SingleDataProcessorImpl");
            if (thread != null) {
                thread.start();
            }
            //noinspection ConstantConditions
            handler = new Handler(thread != null ? thread.getLooper() : null, callback);
            if (handler != null) {
                handler.sendEmptyMessage(MSG_START);
            }
        }

        try {
            // The deque has no capacity bound, so put does not wait for space; the worker picks
            // the event up in FIFO order.
            queue.put(data);
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
    }

    /**
     * 不包装地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets an InterruptedException leave accept without a throws clause or
        // wrapping; the RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

    }
}

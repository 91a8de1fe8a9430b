/*
 * Builds the shared thread pools once, when the class is first loaded, and keeps them for the life
 * of the process. Each pool names its threads after itself plus a running number. Only the I/O
 * pool is reachable from outside this package; the other pools are package-private fields.
 */
package com.baidu.car.radio.sdk.base.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    static final ExecutorService ioExecutor;
    static final ExecutorService cpuExecutor;
    static final ExecutorService mediaUrlExecutor;
    static final ExecutorService singleExecutor;
    static final ScheduledExecutorService scheduledExecutor;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    static {
        // Core and maximum sizes are equal, so the pool stays at a fixed 2n+1 threads (9 on a
        // 4-core device) and extra tasks wait in an unbounded queue; the 5-second keep-alive does
        // not shrink core threads.
        ioExecutor = new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory("ex-io-pool"));
        // Fixed at n+1 threads with a queue of 128; once both are full, the default
        // ThreadPoolExecutor policy rejects the task with RejectedExecutionException.
        cpuExecutor = new ThreadPoolExecutor(cpuCount + 1, cpuCount + 1, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128), new NamedThreadFactory("ex-cpu-pool"));
        mediaUrlExecutor = new ThreadPoolExecutor(64, 64, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory("ex-media-url-pool"));
        singleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ex-single-pool"));
        scheduledExecutor = Executors.newScheduledThreadPool(5,
                new NamedThreadFactory("ex-scheduled-pool"));
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final String name;
        private final AtomicInteger counter;

        NamedThreadFactory(String name) {
            this.name = name;
            counter = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            String name = this.name + "#" + counter.getAndIncrement();
            return new Thread(r, name);
        }
    }

}

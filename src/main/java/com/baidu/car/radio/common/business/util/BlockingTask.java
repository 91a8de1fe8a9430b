/*
 * Lets the calling thread run a task and block until the task reports a result, an error, or a
 * timeout. A subclass implements run, which may hand work to another thread, and that work calls
 * postResult or postError; await then polls a one-slot queue. Status 0 means success, -2 a posted
 * error, -1 a timeout.
 */
package com.baidu.car.radio.common.business.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 当前线程阻塞等待子线程的某一任务完成
 */
public abstract class BlockingTask<T> implements Runnable {
    private final BlockingQueue<Result<T>> queue;

    public BlockingTask() {
        // Capacity one: offer drops any result posted while an earlier one is still waiting in the
        // queue, so the first post wins.
        queue = new ArrayBlockingQueue<>(1);
    }

    /**
     * 运行当前任务并阻塞等待直到超时
     * @see #await(long)
     * @return 任务结果。超时时，状态{@link Result#status}为{@code -1}
     */
    public Result<T> await() throws InterruptedException {
        return await(15*1000);
    }

    /**
     * 运行当前任务并阻塞等待直到超时
     *
     * @param timeoutMillis 超时时间 <p/>
     *           超时时会中断队列等待，不会中断正在执行的操作
     * @return 任务结果。超时时，状态{@link Result#status}为{@code -1}
     * @see BlockingQueue#poll(long, TimeUnit)
     */
    public Result<T> await(long timeoutMillis) throws InterruptedException {
        // run之后会向队列写入结果
        run();
        Result<T> result = queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        return result == null ? new Result<T>(null, -1, 0, null) : result;
    }

    public void postError(int errorCode, String errorMsg) {
        queue.offer(new Result<T>(null, -2, errorCode, errorMsg));
    }

    public void postResult(T result) {
        queue.offer(new Result<T>(result, 0, 0, null));
    }

    public static class Result<T> {
        public final T data;
        public final int status;
        public final int errorCode;
        public final String errorMessage;

        public Result(T data, int status, int errorCode, String errorMessage) {
            this.data = data;
            this.status = status;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}

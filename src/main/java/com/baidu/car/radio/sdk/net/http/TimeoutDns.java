/*
 * Wraps the system resolver so a lookup gives up after a fixed number of milliseconds. Each call
 * hands the system lookup to a shared pool and waits on the future with that timeout. Any failure,
 * interruption or timeout is rethrown as UnknownHostException with the original as its cause,
 * which is the exception OkHttp's Dns contract expects.
 */
package com.baidu.car.radio.sdk.net.http;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * 支持超时的DNS解析器
 */
public class TimeoutDns implements Dns {
    private final long timeoutMillis;

    public TimeoutDns(long timeout) {
        this.timeoutMillis = timeout;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> resolved;

        if (!TextUtils.isEmpty(hostname)) {
            Future<List<InetAddress>> future = executor.submit(() -> lookupSystem(hostname));
            try {
                resolved = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                e.printStackTrace();
                UnknownHostException error = new UnknownHostException("unknown: " + hostname);
                error.initCause(e);
                throw error;
            }
        } else {
            throw new UnknownHostException("hostname is null");
        }
        return resolved;
    }

    /**
     * With no core threads and a SynchronousQueue, a lookup that finds no idle thread starts a new
     * one, and idle threads exit after 60 seconds. A timed-out lookup keeps running because its
     * future is not cancelled.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            new SynchronousQueue<>()
    );

    private static List<InetAddress> lookupSystem(String host) throws UnknownHostException {
        return Dns.SYSTEM.lookup(host);
    }
}

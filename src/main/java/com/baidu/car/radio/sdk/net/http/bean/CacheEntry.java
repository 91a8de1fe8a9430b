/*
 * Pairs a value of any type with a long timestamp that the caller sets. Nothing here compares the
 * timestamp to the clock or clears stale data.
 */
package com.baidu.car.radio.sdk.net.http.bean;

public class CacheEntry<T> {
    private long timeStamp;
    private T    data;

    public T getData() {
        return data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}

/*
 * Holds one stored stat event: its type, JSON payload and timestamp, all fixed at construction,
 * plus a retry count.
 */
package com.baidu.car.radio.stat.internal.db.event;

import com.baidu.car.radio.stat.internal.data.EventType;

public final class StatEventRecord {

    private EventType eventType;

    private String json;

    private long timestamp;

    /**
     * Starts at 0 because the constructor leaves it unset; only setRetryCount changes it
     * afterward.
     */
    private int retryCount;

    public StatEventRecord(EventType eventType, String json, long timestamp) {
        this.eventType = eventType;
        this.json = json;
        this.timestamp = timestamp;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getJson() {
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }
}

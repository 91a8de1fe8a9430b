package com.baidu.media.statistics;

import com.baidu.media.stat.StatUtils;

/**
 * What was playing when the head unit powered down: the source type and the time are recorded,
 * then reported as one statistics event.
 */
public class PowerStatistics {
    public static final String EVENT_POWER_OFF_PLAYING = "MUS_POWER_OFF_PLAYING";
    private static final PowerStatistics INSTANCE = new PowerStatistics();

    private int fromType = -1;
    private long time;

    public static PowerStatistics getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int fromType, long time) {
        this.fromType = fromType;
        this.time = time;
    }

    /** Reports the recorded state once; nothing when nothing was recorded. */
    public synchronized void report() {
        if (time == 0) {
            return;
        }
        StatUtils.onEventWithLabel(EVENT_POWER_OFF_PLAYING, fromType + "@" + time);
        time = 0;
    }
}

/*
 * Holds a seek-by-time command, with a direction and a time stored in seconds. The getter converts
 * that time to milliseconds.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class MusicSetMove {

    /**
     * Starts with a lowercase letter, unlike the other command names; keep it exactly as written.
     */
    public static final String NAME = "musicSetMove";

    private String direction;
    private int time;

    public MusicSetMove() {
    }

    public String getDirection() {
        return direction;
    }

    public int getTime() {
        // Returns milliseconds; for example, a stored 15 gives 15000. Any stored value above
        // 2147483 overflows int.
        return time*1000;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Logs the raw stored seconds, not the value getTime returns.
        return "MusicSetMove{" +
                "direction='" + direction + '\'' +
                ", time=" + time +
                '}';
    }
}

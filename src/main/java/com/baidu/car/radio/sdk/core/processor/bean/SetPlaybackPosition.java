/*
 * Carries a seek target as an absolute offset in milliseconds, held in a long.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class SetPlaybackPosition {
    public static final String NAME = "SetPlaybackPosition";

    public long offsetInMilliseconds;

    @Override
    public String toString() {
        return String.format("SetPlaybackPosition{offsetInMilliseconds=%d}", offsetInMilliseconds);
    }
}

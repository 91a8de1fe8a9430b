package com.baidu.car.radio.sdk.core.processor.bean;

/**
 * Payload of the UnsetPlaybackMode directive: the mode (REPEAT_ALL, REPEAT_ONE, SHUFFLE) to leave.
 */
public class UnsetPlaybackMode {
    public static final String NAME = "UnsetPlaybackMode";

    private String mode = "";

    public String getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "UnsetPlaybackMode{mode='" + mode + "'}";
    }
}

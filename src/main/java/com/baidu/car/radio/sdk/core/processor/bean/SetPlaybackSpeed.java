/*
 * Read-only payload: speed has only a getter and stays 0.0 unless something outside the class
 * writes the field.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

/**
 * Payload of the SetPlaybackSpeed directive.
 */
public class SetPlaybackSpeed {
    public static final String NAME = "SetPlaybackSpeed";

    private float speed;

    public float getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "SetPlaybackSpeed{speed=" + speed + '}';
    }
}

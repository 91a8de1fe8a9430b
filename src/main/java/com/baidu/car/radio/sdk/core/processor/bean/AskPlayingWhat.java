/*
 * Carries the type string of a query about what is currently playing.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class AskPlayingWhat {

    public static final String NAME = "AskPlayingWhat";

    public String type;

    @Override
    public String toString() {
        return "AskPlayingWhat{" +
                "type='" + type + '\'' +
                '}';
    }
}

/*
 * Carries a goto-episode command: an integer value plus a direction string, both public and
 * unvalidated.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class GotoEpisode {

    public static final String NAME = "GotoEpisode";

    public int value;
    public String direction;

    @Override
    public String toString() {
        return "GotoEpisode{" +
                "value=" + value +
                ", direction='" + direction + '\'' +
                '}';
    }
}

/*
 * Marker for the query asking which column is playing; it has no fields, only its NAME.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

/**
 * 询问正在播放的是哪个专栏
 */
public class AskPlayingUnicastTitle {

    public static final String NAME = "AskPlayingUnicastTitle";


    @Override
    public String toString() {
        return "AskPlayingUnicastTitle{" +
                '}';
    }
}

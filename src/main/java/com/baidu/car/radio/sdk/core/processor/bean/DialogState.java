/*
 * Holds a single state string reported for the voice dialog, tagged by NAME.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class DialogState {

    public static final String NAME = "DialogState";
    public String state;

    @Override
    public String toString() {
        return "DialogState{" +
                "state='" + state + '\'' +
                '}';
    }
}

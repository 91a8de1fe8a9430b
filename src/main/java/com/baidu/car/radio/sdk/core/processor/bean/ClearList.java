/*
 * Carries the type string that says which list a clear command targets.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class ClearList {

    public static final String NAME = "ClearList";

    public String type;

    @Override
    public String toString() {
        return "ClearList{" +
                "type='" + type + '\'' +
                '}';
    }
}

/*
 * Holds a label and an arbitrary value; both are write-only, with no getters.
 */
package com.baidu.car.radio.sdk.core.processor.command;

public class CommandPayload {

    private String label;

    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

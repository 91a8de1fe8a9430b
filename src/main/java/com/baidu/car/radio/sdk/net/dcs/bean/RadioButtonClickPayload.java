/*
 * Describes a click in a radio button group: group name, selected value and token, with a type
 * that starts as RADIO_BUTTON. Setters return this, so a payload can be built in one chained
 * expression.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

/**
 * RadioButtonClickPayload 单选按钮点击Payload
 */
public final class RadioButtonClickPayload {

    /**
     * 类型：RADIO_BUTTON
     */
    private static final String RADIO_BUTTON = "RADIO_BUTTON";

    /**
     * 类型：RADIO_BUTTON
     */
    private String type = RADIO_BUTTON;

    /**
     * 组名
     */
    private String name;

    /**
     * 单选按钮选中的值
     */
    private String selectedValue;

    /**
     * token
     */
    private String token;

    public String getName() {
        return name;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public RadioButtonClickPayload setName(String name) {
        this.name = name;
        return this;
    }

    public RadioButtonClickPayload setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }

    public RadioButtonClickPayload setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Replaces the default type. A payload built without calling this keeps RADIO_BUTTON, and
     * passing null stores null.
     */
    public RadioButtonClickPayload setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "RadioButtonClickPayload{"
                + "type='" + type + '\''
                + ", name='" + name + '\''
                + ", selectedValue='" + selectedValue + '\''
                + ", token='" + token + '\''
                + '}';
    }
}

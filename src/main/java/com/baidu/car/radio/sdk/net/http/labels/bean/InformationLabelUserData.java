/*
 * Carries only an isSet flag parsed from JSON; a missing key leaves it false.
 */
package com.baidu.car.radio.sdk.net.http.labels.bean;

public class InformationLabelUserData {
    private boolean isSet;

    public boolean isSet() {
        return isSet;
    }

    @Override
    public String toString() {
        return "InformationLabelUserData{" +
                "isSet=" + isSet +
                '}';
    }
}

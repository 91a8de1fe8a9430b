/*
 * ParamValueProvider that ignores the requested name and returns the single value given at
 * construction, which may be null.
 */
package com.baidu.car.radio.sdk.net.http.common;

public class FixedParamValueProvider implements ParamValueProvider {
    private final String mValue;

    public FixedParamValueProvider(String value) {
        this.mValue = value;
    }

    @Override
    public String getParamValue(String name) {
        return this.mValue;
    }
}

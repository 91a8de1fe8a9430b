/*
 * Maps a parameter name to the string value to send for it.
 */
package com.baidu.car.radio.sdk.net.http.common;

public interface ParamValueProvider {
    String getParamValue(String name);
}

/*
 * Receives a module's persisted key-to-string map through restore; getModule names that module.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import java.util.Map;

public interface Restorable {

    String getModule();

    void restore(Map<String, String> persistence);
}

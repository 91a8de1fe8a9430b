/*
 * Read-only contract for a record that exposes its module type, expiry state, mapping key and
 * wrapped entity of type Z.
 */
package com.baidu.car.radio.sdk.dcs;

public interface DcsRecord<Z> {
    String getModuleType();
    boolean isExpired();
    String getMappingKey();
    Z getEntity();
}

/*
 * Returns a CUID string for a caller-supplied tag.
 */
package com.baidu.car.radio.sdk.core.api;

/**
 * Get cuid
 */
public interface ICUIDProvider {
    String getCUID(String tag);
}

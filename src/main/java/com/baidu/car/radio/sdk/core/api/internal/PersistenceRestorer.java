/*
 * Declares the hook through which an object hands its persisted state to a Restorable.
 */
package com.baidu.car.radio.sdk.core.api.internal;

public interface PersistenceRestorer {

    void restoreState(Restorable restorable);
}

/*
 * Holds the uid provider and action precondition that bootstrap sets, for other SDK code to read.
 * Values live in static fields behind a single instance, so every reference shares them.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import com.baidu.car.radio.sdk.core.api.IActionPrecondition;
import com.baidu.car.radio.sdk.core.api.ICUIDProvider;

/**
 * SDK providers holder.
 */
public final class SdkProviders {

    public static final SdkProviders INSTANCE = new SdkProviders();

    private static ICUIDProvider uidProvider;
    private static IActionPrecondition actionPrecondition;

    private static final ICUIDProvider defaultUidProvider = (uid) -> uid;
    private static final IActionPrecondition defaultActionPrecondition = (action) -> true;


    private SdkProviders() {
    }

    public ICUIDProvider getUidProvider() {
        // A null or never-set provider yields the identity function, which returns the given uid
        // unchanged.
        return (uidProvider != null) ? uidProvider : defaultUidProvider;
    }

    public void setUidProvider(ICUIDProvider provider) {
        uidProvider = provider;
    }

    public IActionPrecondition getActionPrecondition() {
        // A null or never-set precondition yields one that allows every action.
        return (actionPrecondition != null) ? actionPrecondition : defaultActionPrecondition;
    }

    /**
     * Passing null restores the always-true default on the next get.
     */
    public void setActionPrecondition(IActionPrecondition precondition) {
        actionPrecondition = precondition;
    }
}

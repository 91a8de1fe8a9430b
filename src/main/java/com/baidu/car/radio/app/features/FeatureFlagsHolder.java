/*
 * Hands out one shared DefaultFeatureFlags, created on the first getInstance call; synchronization
 * stops concurrent first calls from creating two.
 */
package com.baidu.car.radio.app.features;

/**
 * Lazily created shared {@link DefaultFeatureFlags} instance.
 */
public class FeatureFlagsHolder {

    private static volatile DefaultFeatureFlags instance;

    public static synchronized DefaultFeatureFlags getInstance() {
        if (instance == null) {
            instance = new DefaultFeatureFlags();
        }
        return instance;
    }
}

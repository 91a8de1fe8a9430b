package com.baidu.car.radio.app.features;

/**
 * The feature switches of the default build: every switch keeps the value {@link FeatureFlags}
 * gives it.
 */
public class DefaultFeatureFlags implements FeatureFlags {
}

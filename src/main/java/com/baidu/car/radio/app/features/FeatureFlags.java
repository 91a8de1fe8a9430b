package com.baidu.car.radio.app.features;

/**
 * Feature switches with their default values.
 */
public interface FeatureFlags {

    /**
     * Implementations inherit these values unless they override them. isLegacyLayout, isCompact,
     * isOffline and isTestMode default to false.
     */
    default boolean isLegacyLayout() {
        return false;
    }

    default boolean isShowTitle() {
        return true;
    }

    default boolean isShowCover() {
        return true;
    }

    default boolean isCompact() {
        return false;
    }

    default boolean isAutoPlay() {
        return true;
    }

    default boolean isRepeatAllowed() {
        return true;
    }

    default boolean isOffline() {
        return false;
    }

    default boolean isTestMode() {
        return false;
    }
}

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

    /**
     * Runtime permissions are requested when a feature needs them.
     */
    default boolean isPermissionRequestEnabled() {
        return true;
    }

    /**
     * Voice nodes (VTS) are registered and reported.
     */
    default boolean isVtsEnabled() {
        return true;
    }

    /**
     * The user contracts must be agreed before the app goes past the splash.
     */
    default boolean isContractRequired() {
        return true;
    }

    /**
     * The account login check runs; it is never skipped by default.
     */
    default boolean isLoginCheckSkipped() {
        return false;
    }

    /**
     * Paid content can be bought in the app; when false, the in-app purchase notice is shown instead.
     */
    default boolean isPaymentSupported() {
        return true;
    }

    /**
     * The buy buttons (album, VIP) open the payment pages.
     */
    default boolean isPaymentEnabled() {
        return true;
    }

    /**
     * The orders row is shown on the profile page.
     */
    default boolean isOrderEnabled() {
        return true;
    }

    /**
     * The short-video ("kankan") tab is shown.
     */
    default boolean isKankanEnabled() {
        return true;
    }
}

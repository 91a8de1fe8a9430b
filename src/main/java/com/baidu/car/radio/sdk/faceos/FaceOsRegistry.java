/*
 * Process-wide holder for two optional bridges, a BindingController and an AccountProvider, which
 * are set and read through static accessors.
 */
package com.baidu.car.radio.sdk.faceos;

import androidx.annotation.Nullable;

import com.baidu.car.radio.sdk.account.bind.BindingController;
import com.baidu.car.radio.sdk.source.AccountProvider;

public final class FaceOsRegistry {
    /**
     * State lives in static fields, so every caller shares the same bridges whether or not it goes
     * through INSTANCE.
     */
    public static final FaceOsRegistry INSTANCE = new FaceOsRegistry();
    /**
     * Both bridges start null and may be set back to null, so callers must null-check what the
     * getters return.
     */
    @Nullable
    private static BindingController payBridge;
    @Nullable
    private static AccountProvider accountBridge;

    private FaceOsRegistry() {
    }

    @Nullable
    public static final BindingController getPayBridge() {
        return payBridge;
    }

    public static final void setPayBridge(@Nullable BindingController bridge) {
        payBridge = bridge;
    }

    @Nullable
    public static final AccountProvider getAccountBridge() {
        return accountBridge;
    }

    public static final void setAccountBridge(@Nullable AccountProvider bridge) {
        accountBridge = bridge;
    }
}

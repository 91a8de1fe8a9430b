/*
 * Registers the FaceOS account bridge and a QQMusicAccountBinding as the registry's pay bridge,
 * then puts the binding in user mode. With no primary login, every status query read back through
 * FaceOsRegistry must be false. fetchAccountInfo on the QQMusicManager singleton must then report
 * "account not login" through onError and never call onSuccess. Because the asserts run right
 * after the call returns, the refusal has to happen synchronously, before any request is made.
 */
package com.baidu.car.radio.sdk.account.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * With no FaceOS login (no bduss), the QQ Music binding in user mode reports no account and no VIP,
 * and an account fetch is refused before any request is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnboundAccountTest {

    @Test
    public void userModeBindingRefusesWithoutPrimaryLogin() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        FaceOsRegistry.setAccountBridge(FaceOsManager.getInstance().getAccountBridge());
        BindingController binding = new QQMusicAccountBinding();
        // The binding is installed as pay bridge before its mode is set, and the asserts below
        // read it back through the registry, so they test the registered instance.
        FaceOsRegistry.setPayBridge(binding);
        binding.setBindMode(BindMode.USER);

        assertFalse(FaceOsRegistry.getAccountBridge().isEnabled());
        assertFalse(FaceOsRegistry.getPayBridge().isLogin());
        assertFalse(FaceOsRegistry.getPayBridge().isVip());

        // The anonymous callback writes into these holders. Reading them right after
        // fetchAccountInfo returns only works if the callback ran on this thread before the
        // return.
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<QQMusicAccount> account = new AtomicReference<>();
        QQMusicManager.getInstance().fetchAccountInfo(true, new QQMusicManager.LoginCallback() {
            @Override
            public void onSuccess(QQMusicAccount result) {
                account.set(result);
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }

            // Account clearing is not part of this case; only the error and success outcomes are
            // checked.
            @Override
            public void onAccountCleared() {
            }
        });
        assertEquals("account not login", error.get());
        assertNull(account.get());
    }
}

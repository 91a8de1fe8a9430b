/*
 * Prepares the music SDK environment, clears any Kuwo login and drives KuwoMusicAccountActivity
 * through its lifecycle. It checks the button text, the QR image and the requests NetTestEnv
 * recorded before and after a tap.
 */
package com.baidu.car.radio.accounts.kwmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.kuwo.account.KuwoMusicManager;
import com.baidu.car.radio.sdk.net.NetTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The Kuwo account page: with no account it shows "未登录"; a tap fetches the login QR
 * code from the stand-in and shows it, and the page stays not logged in while nobody scans it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KuwoMusicAccountActivityTest {

    @Test
    public void notLoggedInTapShowsTheStandInQrCode() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        // Logging out first keeps an account left by an earlier test from changing the starting
        // text.
        KuwoMusicManager.getInstance().logout();
        ActivityController<KuwoMusicAccountActivity> controller =
                Robolectric.buildActivity(KuwoMusicAccountActivity.class).setup();
        TextView login = controller.get().findViewById(R.id.btn_login);
        ImageView qrCode = controller.get().findViewById(R.id.iv_qrcode);
        assertEquals("未登录", login.getText().toString());

        login.performClick();
        // The QR code loads asynchronously, so the test waits for the drawable before asserting on
        // it.
        MusicSdkEnv.await(() -> qrCode.getDrawable() != null);

        assertNotNull(qrCode.getDrawable());
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/login/loginqrcode"));
        // The auth poll starts after the QR code is shown, so it gets its own wait.
        MusicSdkEnv.await(() -> NetTestEnv.lastSeen("/bot_iovmusic/login/authpoll") != null);
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/login/authpoll"));
        assertFalse(KuwoMusicManager.getInstance().isLoggedIn());
        assertEquals("未登录", login.getText().toString());
        // The activity is torn down so its polling does not outlive the test.
        controller.pause().stop().destroy();
    }
}

/*
 * Runs the QR login end to end against the passport account service. FaceOsManager opens its login
 * page, the recorded intent is turned into a real activity, and the test plays the phone's part
 * through the service's scan and confirm calls. The page's QrLoginViewModel status is read at each
 * stage: 1 before the scan, 3 after it. FaceOsManager's bduss, account bridge and account data are
 * checked once the confirmed account arrives. The finally block logs out and waits until the bduss
 * is gone, so the shared singletons carry no account into other tests.
 */
package com.baidu.car.radio.faceos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.faceos.FaceOsFactory;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.util.CipherManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Baidu QR login: FaceOS's login page shows the passport's QR code, which polls as not
 * scanned; once the test's own phone scans and confirms it, the page closes and the FaceOS account
 * bridge holds the new account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassQrCodeLoginActivityTest {

    @Test
    public void confirmedCodeLogsTheAccountIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        CipherManager.getInstance().init(app); // as ExApplication does before the SDK starts
        FaceOsManager faceOs = FaceOsManager.getInstance();
        faceOs.init(app, FaceOsFactory.createApi());
        SapiAccountService passport = SapiAccountManager.getInstance().getAccountService();
        try {
            faceOs.openFaceOsLoginPage();
            // Robolectric records the started intent instead of launching it, so the test builds
            // the activity from that same intent.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(PassQrCodeLoginActivity.class.getName(), intent.getComponent().getClassName());
            PassQrCodeLoginActivity activity =
                    Robolectric.buildActivity(PassQrCodeLoginActivity.class, intent).setup().get();
            // Reads the view model from the activity's own store, so the status checked below
            // belongs to this page.
            QrLoginViewModel viewModel = new ViewModelProvider(activity).get(QrLoginViewModel.class);
            ImageView qrCode = activity.findViewById(R.id.qr_code_image);
            // Both conditions are needed: the QR image must be drawn, and the polled channel is
            // the key the scan and confirm calls below use.
            MusicSdkEnv.await(() -> qrCode.getDrawable() != null && passport.getPolledChannel() != null);

            assertNotNull(qrCode.getDrawable());
            // Before any scan the status is 1 and FaceOsManager holds no bduss yet.
            assertEquals(Integer.valueOf(1), viewModel.getStatusLiveData().getValue());
            assertFalse(faceOs.hasBduss());

            String channel = passport.getPolledChannel();
            // The scan alone moves the status to 3 but leaves the page open.
            assertTrue(passport.scanQrCode(channel));
            MusicSdkEnv.await(() -> Integer.valueOf(3).equals(viewModel.getStatusLiveData().getValue()));
            assertEquals(Integer.valueOf(3), viewModel.getStatusLiveData().getValue());
            assertFalse(activity.isFinishing());

            SapiAccount account = new SapiAccount();
            account.uid = "uid-12";
            account.bduss = "bduss-12";
            account.displayname = "driver";
            account.extra = "{\"portrait\":\"http://127.0.0.1/driver.png\"}";
            // Confirming hands the account to the same channel. Its extra JSON carries the
            // portrait URL checked at the end.
            assertTrue(passport.confirmQrLogin(channel, account));
            MusicSdkEnv.await(activity::isFinishing);

            assertTrue(activity.isFinishing());
            // The confirmed account's bduss, uid, display name and portrait URL each surface
            // through FaceOsManager.
            assertEquals("bduss-12", faceOs.getBduss());
            assertTrue(faceOs.getAccountBridge().isEnabled());
            assertEquals("uid-12", faceOs.getAccountBridge().getAccountId());
            // the Me tab shows the name and loads the avatar from the passport's portrait
            assertEquals("driver", faceOs.getAccountData().getNickName());
            assertEquals("http://127.0.0.1/driver.png", faceOs.getAccountData().getPortraitUrl());
        } finally {
            // Logout runs even when an assertion fails. The wait keeps the next test from starting
            // while FaceOsManager still holds the bduss.
            SapiAccountManager.getInstance().logout();
            MusicSdkEnv.await(() -> !faceOs.hasBduss());
        }
    }
}

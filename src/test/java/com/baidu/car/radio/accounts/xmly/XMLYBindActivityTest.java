/*
 * Drives the QR-code and web binding pages under Robolectric. loginBaidu installs a FaceOsClient
 * whose init stores the listener in the static faceOs field. It then pushes an account with a
 * BDUSS through that listener and waits for FaceOsManager to report it. bindXimalaya and unbindAll
 * reuse that field, so loginBaidu must have run before either in the same process. The QR test
 * advances the main looper in a timed loop while the page polls, and unbinds in finally. The web
 * test checks the loaded URL and cookie, then checks the broadcast sent once the result URL is
 * intercepted.
 */
package com.baidu.car.radio.accounts.xmly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.http.bean.XMLYQRCodeData;
import com.baidu.car.radio.sdk.net.http.unicast.LoginRepository;
import com.baidu.car.radio.sdk.net.http.unicast.UrlConstants;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Ximalaya binding: behind a Baidu (FaceOS) login, XMLYBindActivity shows the
 * stand-in's QR code and polls it; once this test scans the code, the page fetches the account,
 * XimalayaManager holds and publishes it, and the page closes. The web binding page loads the
 * auth page with the Baidu BDUSS cookie and reports the OAuth result by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLYBindActivityTest {
    /**
     * Listener that FaceOsManager hands to the client in loginBaidu. It is null until loginBaidu
     * runs, and unbindAll calls it directly, so unbindAll needs a prior login.
     */
    private static FaceOsAccountListener faceOs;

    /** Logs a Baidu account in through FaceOsManager's client callback, as the FaceOS service does. */
    public static void loginBaidu(Application app) throws InterruptedException {
        // The anonymous client only records the listener and leaves every other call empty, so the
        // test alone decides when an account arrives or leaves.
        FaceOsManager.getInstance().init(app, new FaceOsClient() {
            public void init(Context context, FaceOsAccountListener listener) {
                faceOs = listener;
            }
            public void loadAccount() {
            }
            public void logoutAccount() {
            }
            public void openLoginPage() {
            }
            public void openPayPage(String orderId, String goodsName, String goodsPrice, String opfAppId) {
            }
        });
        // Relies on init above having already stored the listener. Waiting on hasBduss, instead of
        // asserting at once, lets the manager record the account before the caller goes on.
        faceOs.onAccountReceived(new FaceOsData.Builder().setBduss("bduss-1").setUid("uid-1").build());
        MusicSdkEnv.await(() -> FaceOsManager.getInstance().hasBduss());
    }

    /** Binds Ximalaya through the stand-in's QR login, scanning the code itself. */
    public static void bindXimalaya(Application app) throws Exception {
        loginBaidu(app);
        // Requests a QR code from LoginRepository directly, without any page, and marks its auth
        // code as scanned before polling.
        XMLYQRCodeData qr = LoginRepository.getInstance().getQrCode().getData();
        MusicSdkEnv.markScanned(qr.getAuthCode());
        // One poll must already succeed, because the code was marked scanned just before it.
        assertTrue(CarRadioSdk.getXimalayaApi().pollAuthResult(qr.getAuthCode()));
        XimalayaManager.getInstance().refreshAccount();
        // The account arrives after refreshAccount returns, so isLoggedIn is awaited before it is
        // asserted.
        MusicSdkEnv.await(() -> XimalayaManager.getInstance().isLoggedIn());
        assertTrue(XimalayaManager.getInstance().isLoggedIn());
    }

    /** Unbinds at the stand-in and logs the Baidu account out. */
    public static void unbindAll() throws InterruptedException {
        // The account is logged out only after XimalayaManager reads logged-out, so the binding
        // state is cleared first.
        XimalayaManager.getInstance().fetchLoginState();
        MusicSdkEnv.await(() -> !XimalayaManager.getInstance().isLoggedIn());
        // An empty FaceOsData serves as the logout response, and the wait below holds until
        // hasBduss turns false.
        faceOs.onLogoutResponse(new FaceOsData.Builder().build());
        MusicSdkEnv.await(() -> !FaceOsManager.getInstance().hasBduss());
    }

    @Test
    public void scannedQrCodeBindsTheAccountAndClosesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        loginBaidu(app);
        try {
            // setup() takes the page through create, start and resume, which is what starts its QR
            // load and polling.
            ActivityController<XMLYBindActivity> controller = Robolectric.buildActivity(XMLYBindActivity.class).setup();
            XMLYQRLoginViewModel viewModel = new ViewModelProvider(controller.get()).get(XMLYQRLoginViewModel.class);
            // Waits both for the QR code and for at least one authpoll request to reach the
            // server. This ensures polling is under way before the code is marked scanned.
            MusicSdkEnv.await(() -> viewModel.getQrCodeInfo().getValue() != null
                    && NetTestEnv.lastSeen("/bot_iovunicast/login/authpoll") != null);
            assertNotNull("the stand-in's QR code shows", viewModel.getQrCodeInfo().getValue().qrBitmap);
            assertFalse(XimalayaManager.getInstance().isLoggedIn());
            assertFalse(controller.get().isFinishing());

            // Marks the page's own auth code, so the page's next poll is the one that succeeds.
            MusicSdkEnv.markScanned(viewModel.getQrCodeInfo().getValue().authCode);
            // At one poll a second, 10 s of wall time leaves room for the poll, the account fetch
            // and the page closing.
            long end = System.currentTimeMillis() + 10000; // the page polls once a second
            while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
                // idleFor moves the paused main looper's clock 250 ms and runs whatever is due, so
                // the page's delayed polls fire. The short sleep gives other threads time to
                // deliver results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(20);
            }

            assertTrue(controller.get().isFinishing());
            assertTrue(XimalayaManager.getInstance().isLoggedIn());
            assertEquals("喜马拉雅用户", XimalayaManager.getInstance().getAccount().getUserName());
            MusicSdkEnv.await(() -> XimalayaManager.getInstance().getAccountObservable().getValue() != null); // posted
            assertEquals("喜马拉雅用户", XimalayaManager.getInstance().getAccountObservable().getValue().getUserName());
            // Finishes the page's lifecycle. Unbinding still happens in finally when an assertion
            // above fails.
            controller.pause().stop().destroy();
        } finally {
            // Runs on success or failure, so later tests in the process start with neither a bound
            // account nor a BDUSS.
            unbindAll();
        }
    }

    @Test
    public void webBindLoadsTheAuthPageWithTheBdussAndReportsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        // The BDUSS reaches the page only through the key_bduss extra.
        Intent intent = new Intent(app, XMLYBindWebViewActivity.class).putExtra("key_bduss", "bduss-1");
        ActivityController<XMLYBindWebViewActivity> controller =
                Robolectric.buildActivity(XMLYBindWebViewActivity.class, intent).setup();
        WebView page = controller.get().findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl, which must be the auth page.
        assertEquals(UrlConstants.AUTH_URL, shadowOf(page).getLastLoadedUrl());
        // Checked by substring, since getCookie returns every cookie for that URL joined into one
        // string.
        assertTrue(CookieManager.getInstance().getCookie("https://www.baidu.com").contains("BDUSS=bduss-1"));

        // Hands the result URL to the page's WebViewClient as if the auth page had redirected. The
        // call must return true, meaning the page handled the URL instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://xiaodu.baidu.com/saiya/html/oauth-result.html?code=1"));

        // The page closes inside shouldOverrideUrlLoading itself, with no looper run in between.
        assertTrue(controller.get().isFinishing());
        // The LOGIN broadcast must be the first the application recorded, so nothing else may
        // broadcast earlier in this test.
        assertEquals("com.baidu.car.radio.AUDIO.LOGIN", shadowOf(app).getBroadcastIntents().get(0).getAction());
        controller.pause().stop().destroy();
    }
}

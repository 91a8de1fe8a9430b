package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.media.MediaBrowserServiceCompat;

import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.car.radio.faceos.ui.PassQrCodeLoginActivity;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.me.terms.TermsActivity;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import iovstub.IovStubServer;

/**
 * The FaceOS account bridge's side effects in the real ExApplication: a Baidu account
 * logged in through the QR login page, then a FaceOS logout closes every page but Home and the
 * observed login state brings Home back on its audio tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class)
public class ExApplicationAccountEventsTest {

    @Test
    public void faceOsLogoutClosesPagesButHomeAndOpensAudioHome() throws Exception {
        IovStubServer server = ExApplicationBehindTokenTest.startBehindToken();
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Uncaught exceptions from any thread are collected instead of ending the run, and the
        // last check needs the list to stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        // The hosted application's binding forwards each transaction to this service binder.
        ExApplicationBehindTokenTest.MUSIC_SERVICE.service = Robolectric.setupService(MusicService.class)
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        FaceOsManager faceOs = FaceOsManager.getInstance();
        MusicSdkEnv.await(faceOs::isLoggedIn); // ExApplication loaded the (empty) FaceOS account
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // the user logs in: QR login page, the test's phone scans and confirms
        faceOs.openFaceOsLoginPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Other activities may start first, so the queue is drained until the QR login page's
        // intent comes up.
        while (!PassQrCodeLoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        PassQrCodeLoginActivity login =
                Robolectric.buildActivity(PassQrCodeLoginActivity.class, intent).setup().get();
        SapiAccountService passport = SapiAccountManager.getInstance().getAccountService();
        // The channel exists only once the login page polls; scanning and confirming on it stands
        // for a phone approving the login.
        MusicSdkEnv.await(() -> passport.getPolledChannel() != null);
        assertTrue(passport.scanQrCode(passport.getPolledChannel()));
        SapiAccount account = new SapiAccount();
        account.uid = "uid-12";
        account.bduss = "bduss-12";
        account.displayname = "driver";
        assertTrue(passport.confirmQrLogin(passport.getPolledChannel(), account));
        // Both must hold before going on: the login page finishing and the bduss having arrived.
        MusicSdkEnv.await(() -> login.isFinishing() && faceOs.hasBduss());
        assertTrue(faceOs.hasBduss());

        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, new Intent(app, TermsActivity.class)
                .putExtra("title", "Terms of service").putExtra("content_path", "terms/statement.html"))
                .setup().get();
        // Clearing the queue here means the started intent checked below comes from the logout,
        // not from pages opened earlier.
        shadowOf(app).clearNextStartedActivities();
        faceOs.logoutFaceOs();
        // Waiting for both the terms page to finish and a new activity start covers both effects
        // of the logout before the asserts read them.
        MusicSdkEnv.await(() -> terms.isFinishing() && shadowOf(app).peekNextStartedActivity() != null);

        assertFalse(faceOs.hasBduss());
        assertTrue(terms.isFinishing());
        assertFalse(home.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The new Home intent carries page index 1 and tab index 0; -1 is only the default when an
        // extra is missing.
        assertEquals(1, next.getIntExtra("PARAM_PAGE_INDEX", -1));
        assertEquals(0, next.getIntExtra("PARAM_TAB_INDEX", -1));
        // An empty list prints as [], so this asserts that no thread threw.
        assertEquals("[]", uncaught.toString());
        server.stop();
    }
}

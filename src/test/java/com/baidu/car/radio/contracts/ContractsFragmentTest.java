/*
 * Runs MainActivity under a test application that replaces ExApplication's startup, and checks
 * what the contracts page does for each of its buttons. setUp prepares the shared singletons and
 * resets the stored agreement. showContracts then launches MainActivity and waits until
 * ContractsFragment sits in the container. Each test clicks one view and idles the main looper so
 * the click's posted work runs before it checks the stored agreement, the next started activity,
 * the process state or the shown dialog.
 */
package com.baidu.car.radio.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.MainActivity;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The contracts page as the launch shows it: agree stores the agreement and the launch goes on,
 * quit leaves without storing, and the terms and privacy links open their web dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContractsFragmentTest.HostApp.class)
public class ContractsFragmentTest {

    /** The app's own start stops at the token step; the dialog's web view reads the instance. */
    public static class HostApp extends ExApplication {
        /**
         * super.onCreate is not called, so none of ExApplication's own startup runs; setUp
         * initializes the pieces the tests use instead.
         */
        @Override
        public void onCreate() {
            try {
                // The static field named instance is set to this application by reflection. If the
                // field is renamed or removed, the lookup throws and every test fails while the
                // application is created.
                Field instance = ExApplication.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Set in setUp before each test; shadowOf(app) reads the activities started through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        NetStateManager.getInstance().init(app);
        AppActivityManager.getInstance().register(app);
        // Stored values outlive a test in the shared caches: start from a first run.
        UserCache.getGlobalDefault().putBoolean("contracts_accepted", false);
    }

    private MainActivity showContracts() {
        // Built after setUp stored contracts_accepted as false, so the launch is expected to stop
        // at the contracts page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six seconds of main-looper time lets the activity's delayed steps run before the
        // container is checked. The assertion fails if another fragment, or none, is in
        // fl_container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof ContractsFragment);
        return activity;
    }

    @Test
    public void agreeStoresAndTheLaunchGoesOn() {
        MainActivity activity = showContracts();
        activity.findViewById(R.id.btn_accept).performClick();
        // Idling runs the work the click posted, so the agreement is stored and the next activity
        // started before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ContractPermissions.Companion.isAgreed());
        // Not logged in: the step after the contracts opens the home shell.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitLeavesWithoutStoring() {
        MainActivity activity = showContracts();
        activity.findViewById(R.id.btn_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Robolectric records the kill instead of ending the test process, so wasKilled can report
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(ContractPermissions.Companion.isAgreed());
        // Null means quitting started no activity at all, unlike agree, which starts HomeActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void termsAndPrivacyOpenTheirWebDialog() {
        MainActivity activity = showContracts();
        assertDialogLoads(activity, R.id.btn_serving_terms, "https://terms.example/static/statement.html?type=");
        assertDialogLoads(activity, R.id.btn_privacy_policy, "https://terms.example/static/privacypolicy.html?type=");
    }

    /**
     * Used for each link in turn: it clicks the link, idles, then checks that the latest dialog is
     * a showing ContractDialog whose web view loaded a URL beginning with urlPrefix.
     */
    private void assertDialogLoads(MainActivity activity, int link, String urlPrefix) {
        activity.findViewById(link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog gives the most recently created dialog, so after the second click it is
        // the privacy dialog, not the terms one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContractDialog);
        assertTrue(dialog.isShowing());
        String loaded = shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The loaded URL is the failure message, so a mismatch shows what was loaded. A null URL,
        // when nothing was loaded, throws at startsWith instead.
        assertTrue(loaded, loaded.startsWith(urlPrefix));
        // Dismissed so the first link's dialog is closed before the second link is clicked.
        dialog.dismiss();
    }
}

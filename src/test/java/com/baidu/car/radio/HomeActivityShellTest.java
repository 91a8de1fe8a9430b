/*
 * Runs HomeActivity inside the hosted application that ExApplicationBehindTokenTest starts with
 * its server, so each test begins behind the token with MusicService bound. open builds a Home
 * from an intent and runs a second of virtual time on the main looper. logIn swaps in a
 * FaceOsClient, keeps the listener it is given and feeds it an account. The tests then read the
 * pager, the child fragments, dialogs, broadcasts and private fields (through ReflectionHelpers).
 * A default uncaught-exception handler gathers crashes from any thread, and stop fails the test
 * unless that list is empty.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media.MediaBrowserServiceCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.home.ListenFragment;
import com.baidu.car.radio.home.ai.AtmosphereView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.play.music.MusicPlayActivity;
import com.baidu.car.radio.receiver.CommandReceiver;
import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.car.radio.radio.home.HomeRadioFragment;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.core.activate.ActivateInfo;
import com.baidu.car.radio.sdk.core.activate.ActivateManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsAccountListener;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import iovstub.IovStubServer;

/**
 * The home shell in the real ExApplication: a deep link's page and Listen sub-tab, the
 * not-activated banner, and the login check in front of a page for a user the sign-in stand-in
 * has not logged in; a car-scene link into a running Home; a play / pause reported to the voice assistant, which reads the player off the
 * main thread; a recreated Home whose old atmosphere view no longer takes dialog events; an
 * atmosphere view that sizes itself without changing the app's display metrics.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class)
public class HomeActivityShellTest {

    /**
     * Started in startBehindToken before each test and stopped in stop after it.
     */
    private IovStubServer server;
    private Application app;
    /**
     * A copy-on-write list lets the handler add from any thread while the main thread reads it in
     * stop.
     */
    private final List<String> uncaught = new CopyOnWriteArrayList<>();

    @Before
    public void startBehindToken() throws Exception {
        server = ExApplicationBehindTokenTest.startBehindToken();
        app = RuntimeEnvironment.getApplication();
        // Installed for the whole JVM, so a crash on one of the app's worker threads is recorded
        // with its thread name instead of being lost with the thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(thread.getName() + ": " + Log.getStackTraceString(e)));
        // Binds MusicService with the media browser action and keeps the binder in
        // ExApplicationBehindTokenTest's shared MUSIC_SERVICE holder.
        ExApplicationBehindTokenTest.MUSIC_SERVICE.service = Robolectric.setupService(MusicService.class)
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        // Blocks until isLoggedIn reports true; tests that need credentials add them afterwards
        // through logIn.
        MusicSdkEnv.await(FaceOsManager.getInstance()::isLoggedIn); // the (empty) FaceOS account
    }

    @After
    public void stop() {
        // The list is compared as a string so that a failure message prints every recorded thread
        // name and stack trace.
        assertEquals("[]", uncaught.toString());
        server.stop();
    }

    private HomeActivity open(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // One second of virtual time lets the work that the first frame posts or delays run before
        // a test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** The test's own call logs the FaceOS account in. */
    static void logIn(Application app) throws Exception {
        // The listener only arrives in the client's init, so an AtomicReference carries it out of
        // the anonymous class.
        AtomicReference<FaceOsAccountListener> faceOs = new AtomicReference<>();
        // The other client methods do nothing; faceOs.get() is read right after this call, so the
        // listener must have been handed over by then.
        FaceOsManager.getInstance().init(app, new FaceOsClient() {
            public void init(Context context, FaceOsAccountListener listener) {
                faceOs.set(listener);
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
        // Passing an account with a bduss and a uid through the captured listener is what logs in;
        // the wait then holds until the manager reports a bduss.
        faceOs.get().onAccountReceived(new FaceOsData.Builder().setBduss("bduss-4").setUid("uid-4").build());
        MusicSdkEnv.await(() -> FaceOsManager.getInstance().hasBduss());
    }

    @Test
    public void deepLinkOpensListenSubTab() throws Exception {
        logIn(app);
        HomeActivity home = open(new Intent(app, HomeActivity.class)
                .putExtra("PARAM_PAGE_INDEX", 1).putExtra("PARAM_TAB_INDEX", 2));

        // Page index 1 of the main pager is the Listen page.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.home_main_view_pager2)).getCurrentItem());
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so f1 is page 1's
        // fragment as long as ids equal positions.
        Fragment listen = home.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(listen instanceof ListenFragment);
        Fragment shown = null;
        // Several sub-tab fragments can be added with all but one hidden; the loop keeps the last
        // one that is added and not hidden, which for tab 2 must be the radio home.
        for (Fragment child : listen.getChildFragmentManager().getFragments()) {
            if (child.isAdded() && !child.isHidden()) {
                shown = child;
            }
        }
        assertTrue(String.valueOf(shown), shown instanceof HomeRadioFragment);
    }

    @Test
    public void carSceneLinkIntoRunningHomeKeepsItsPage() throws Exception {
        logIn(app);
        // Home starts on page 1 so that the test can see the car-scene link leave it there.
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("PARAM_PAGE_INDEX", 1)).setup();
        // The scene asks for page 0 and marks the link as coming from the vehicle; the check at
        // the end expects page 1 to remain.
        Bundle scene = new Bundle();
        scene.putInt("PARAM_PAGE_INDEX", 0);
        scene.putString("from", "vehicle");
        scene.putInt("vehicleScenesModeOpera", 1);
        // start only records the intent on the shadow application, so the test hands it to the
        // running controller itself with newIntent.
        HomeActivity.start(app, scene);
        Intent link = shadowOf(app).getNextStartedActivity();
        // the manifest's launch mode hands the link to the running Home instead of a new one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(link.getComponent(), 0).launchMode);
        running.newIntent(link);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the AI page takes the car scene behind the page shown before
        assertEquals(1, ((ViewPager2) running.get().findViewById(R.id.home_main_view_pager2)).getCurrentItem());
    }

    @Test
    public void playerLinkOpensThePlayerOnlyOnce() throws Exception {
        logIn(app);
        PlayItem song = new PlayItem();
        song.setId("home-4");
        song.setModule("MUSIC");
        // A current music item is set before Home is asked for page 4, the page whose link must
        // start MusicPlayActivity.
        PlayManager.getInstance().setPlayItem(song, false);
        open(new Intent(app, HomeActivity.class).putExtra("PARAM_PAGE_INDEX", 4));
        Intent started;
        do { // the location permission request names no component
            started = shadowOf(app).getNextStartedActivity();
        } while (started.getComponent() == null);
        assertEquals(MusicPlayActivity.class.getName(), started.getComponent().getClassName());
        // opening Home again without a page goes back to a tab, not to the player
        Bundle again = new Bundle();
        // start may fill the bundle it is given; page 4 must not come back in it, so the player is
        // not opened a second time.
        HomeActivity.start(app, again);
        assertNotEquals(4, again.getInt("PARAM_PAGE_INDEX"));
    }

    @Test
    public void aRecreatedHomeDropsItsOldAtmosphereView() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // atmosphereView is private, so it is read by reflection before recreate replaces the
        // activity instance.
        Object old = ReflectionHelpers.getField(home.get(), "atmosphereView");
        home.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the dialog events of the voice assistant reach only the new Home's atmosphere view
        List<?> listeners = ReflectionHelpers.getField(CommandReceiver.getInstance(), "dialogStateListeners");
        // contains compares with equals, which for views is identity, so this finds the exact old
        // instance.
        assertFalse(listeners.contains(old));
        assertTrue(listeners.contains(ReflectionHelpers.getField(home.get(), "atmosphereView")));
    }

    @Test
    public void anAtmosphereViewLeavesTheAppsDisplayMetricsAlone() {
        HomeActivity home = open(new Intent(app, HomeActivity.class));
        DisplayMetrics shared = home.getResources().getDisplayMetrics();
        int height = shared.heightPixels;
        // the whole display is taller than the app's area, as with a status bar
        shadowOf(home.getWindowManager().getDefaultDisplay()).setRealHeight(height + 48);
        // Building the view and releasing it is enough to run its sizing; if it wrote the real
        // height into the shared metrics, heightPixels would read height + 48 and the check would
        // fail.
        new AtmosphereView(home).release();
        assertEquals(height, shared.heightPixels);
    }

    @Test
    public void notActivatedBannerShowsUnlessStatusOneOrTwo() {
        HomeActivity home = open(new Intent(app, HomeActivity.class));
        View banner = home.findViewById(R.id.view_inactivate_alert);
        // Status 1 and 2 hide the banner, while 0 and 3 show it; one running Home takes all four
        // in turn, so each step also proves that the banner switches back.
        int[] statuses = {0, 1, 2, 3};
        int[] expected = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < statuses.length; i++) {
            ActivateManager.getInstance().getActivateObservable()
                    .setValue(ActivateInfo.newBuilder().setStatus(statuses[i]).build());
            // Idling lets the new value reach the banner before its visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("status " + statuses[i], expected[i], banner.getVisibility());
        }
    }

    @Test
    public void pageBehindLoginAsksForLoginAndStaysClosed() {
        // There is no logIn here: the account from setUp has no bduss, which is the case that the
        // page behind login must refuse.
        assertFalse(FaceOsManager.getInstance().hasBduss());
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("PARAM_PAGE_INDEX", 3));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull("no login prompt", prompt);
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.login_baidu_account_required),
                ((TextView) prompt.findViewById(R.id.dialog_common_tip)).getText().toString());
        // The pager stays on page 1 instead of moving to the requested page 3.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.home_main_view_pager2)).getCurrentItem());
    }

    @Test
    public void playPauseReachesTheVoiceAssistantOffTheMainThread() throws Exception {
        PlayItem song = new PlayItem();
        song.setId("vpa-1");
        song.setModule("MUSIC");
        PlayManager.getInstance().setPlayItem(song, false);
        // as the play bar and the AI page send it on play / pause; VpaManager reads the player on
        // its own thread
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("VPA_PLAY"));
        // Polls until the assistant's control broadcast appears, because it is sent from another
        // thread; the next check then requires the expected operation in its operate extra.
        MusicSdkEnv.await(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.baidu.dueros.vpa.ACTION_AR_CONTROL".equals(i.getAction())));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> String.valueOf(
                i.getStringExtra("operate")).contains("action_kanbofangqineiYY")));
    }
}

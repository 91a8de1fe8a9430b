/*
 * Calls ExApplication's private static route methods through reflection and checks the intent that
 * Robolectric records as the next started activity. route looks a method up by name with the
 * (Context, Object) signature and opens it to the call. assertListenTab runs each module home
 * through one check: HomeActivity with page index 1 and the given tab index. The application here
 * is a plain android.app.Application, so the payment and launcher tests first initialise the
 * singletons that the app itself would set up.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneActivity;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/**
 * The route table's targets: each module home route opens the Listen page of the home shell on
 * the module's sub-tab (music 0, audio 1, radio 2, news 3), the payment route opens its link
 * as a web page, and a page whose start adds no flag opens through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExApplicationRoutesTest {

    @Test
    public void moduleHomesOpenTheirListenTab() throws Exception {
        // Every call uses the same application, and getNextStartedActivity takes the oldest
        // recorded start off the queue, so each check reads the start its own route made.
        assertListenTab("openMusicHome", 0);
        assertListenTab("openAudioHome", 1);
        assertListenTab("openRadioHome", 2);
        assertListenTab("openNewsHome", 3);
    }

    @Test
    public void paymentLinkOpensAsWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app); // as ExApplication.onCreate does
        // The route is static, so invoke gets a null receiver; the second argument is the link
        // that must come back unchanged under key_url.
        route("openPaymentPage").invoke(null, app, "http://127.0.0.1/pay?order=1");

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pay?order=1", intent.getStringExtra("key_url"));
    }

    @Test
    public void vipZoneRouteOpensFromTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.getInstance().init(app); // as ExApplication.registerRoutes does
        // register ties the key to the page's own start method; launch below then has to find it
        // by that key.
        AppLauncher.getInstance().register("audio_vip_zone", AudioVipZoneActivity::start);
        AppLauncher.getInstance().launch("audio_vip_zone");
        // Idling runs any work that launch left on the main looper before the recorded start is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioVipZoneActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * Both extras default to -1, so a missing extra fails the check instead of matching tab 0.
     */
    private static void assertListenTab(String route, int tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Object argument is passed as null; the module home routes are expected to open Home
        // without it.
        route(route).invoke(null, app, null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("PARAM_PAGE_INDEX", -1));
        assertEquals(tab, intent.getIntExtra("PARAM_TAB_INDEX", -1));
    }

    private static Method route(String name) throws Exception {
        // getDeclaredMethod finds private methods, and setAccessible lifts the access check so
        // that invoke does not throw IllegalAccessException.
        Method method = ExApplication.class.getDeclaredMethod(name, Context.class, Object.class);
        method.setAccessible(true);
        return method;
    }
}

/*
 * Checks the web page activity and its pre-warm service under Robolectric with a plain
 * Application. setUp hands the application to two app-wide singletons before each test. The page
 * test calls WebViewActivity's static start forms, takes the recorded intent from the shadow
 * application, builds the activity from that intent, and reads the shadow WebView's last loaded
 * URL and the title view. The service test creates WebViewService and reads the notification it
 * passed to startForeground.
 */
package com.baidu.car.radio.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

/**
 * Web page: the intent built by a start form opens the page on its url under its title; the
 * WebView pre-warm service keeps itself in the foreground under its quiet notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so both singletons hold the application context before any
        // activity under test is created.
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        NetStateManager.getInstance().init(app);
    }

    /**
     * Checks that the intent targets WebViewActivity, then builds it with that intent and runs
     * setup() (create, start, resume), so views and the URL load are done before the caller
     * asserts.
     */
    private WebViewActivity open(Intent started) {
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void startFormsOpenTheUrlUnderTheTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow application records the start instead of launching anything, so
        // getNextStartedActivity returns this intent.
        WebViewActivity.startWithTitle(app, "Terms", "https://example.com/terms");
        WebViewActivity activity = open(shadowOf(app).getNextStartedActivity());
        assertEquals("https://example.com/terms",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());

        // The bundle form carries the URL under "key_url" and no title, so only the loaded URL is
        // checked.
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "https://example.com/privacy");
        WebViewActivity.startWithBundle(app, bundle);
        activity = open(shadowOf(app).getNextStartedActivity());
        assertEquals("https://example.com/privacy",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void warmUpServiceRunsInTheForegroundOnItsQuietChannel() {
        // create() runs only onCreate, so the foreground checks below rely on the service calling
        // startForeground there.
        WebViewService service = Robolectric.buildService(WebViewService.class).create().get();
        ShadowService shadow = shadowOf(service);
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(1, shadow.getLastForegroundNotificationId());
        assertEquals("1000", notification.getChannelId());
        // The channel is looked up by the same id "1000"; IMPORTANCE_MIN is what keeps the
        // notification quiet.
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_MIN,
                manager.getNotificationChannel("1000").getImportance());
    }
}

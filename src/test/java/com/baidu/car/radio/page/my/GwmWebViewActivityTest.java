/*
 * Opens GwmWebViewActivity with url, title and close_url extras and checks its WebView through the
 * Robolectric shadow. The test then calls the activity's installed WebViewClient directly. It
 * reports first a URL unrelated to close_url and then close_url with a query added. The finish
 * state and the result are read from the shadow activity.
 */
package com.baidu.car.radio.page.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.GwmWebViewActivity;
import com.baidu.car.radio.page.PageTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Legacy web page: GwmWebViewActivity loads its url under its title, stays open on other
 * pages, and closes with the close URL as its result once the page reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GwmWebViewActivityTest {

    @Test
    public void loadsTheUrlAndClosesAtTheCloseUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Called before the activity is built; this test does not call PageTestEnv.setUp.
        PageTestEnv.enableClicks();
        Intent intent = new Intent(app, GwmWebViewActivity.class)
                .putExtra("url", "https://example.com/login")
                .putExtra("title", "登录")
                .putExtra("close_url", "https://example.com/done");
        ActivityController<GwmWebViewActivity> activityController = Robolectric.buildActivity(GwmWebViewActivity.class, intent).setup();
        GwmWebViewActivity activity = activityController.get();

        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // ShadowWebView records the last URL passed to loadUrl, so this shows the url extra was
        // loaded as the activity was set up.
        assertEquals("https://example.com/login", shadow.getLastLoadedUrl());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Calling the activity's own WebViewClient directly simulates a page finishing without
        // loading anything; a URL other than close_url must leave the activity open.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.com/step2");
        PageTestEnv.await(() -> true);
        assertFalse(activity.isFinishing());

        // The finished URL adds ?code=1 to close_url, so the match is not plain equality. The
        // result extra then carries the full finished URL, query included.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.com/done?code=1");
        PageTestEnv.await(() -> true);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.com/done?code=1",
                shadowOf(activity).getResultIntent().getStringExtra("close_url"));
        activityController.pause().stop().destroy();
    }
}

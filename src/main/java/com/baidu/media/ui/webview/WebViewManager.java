package com.baidu.media.ui.webview;

import android.app.Activity;

import com.baidu.media.util.Logger;

import java.lang.ref.WeakReference;

/**
 * Follows the web page shown by the app: the page registers itself, reports the URLs it loads,
 * and is closed once it reaches its close URL (the result it set is then delivered).
 */
public class WebViewManager {
    private static final String TAG = "WebViewManager";
    private static final WebViewManager INSTANCE = new WebViewManager();

    private WeakReference<Activity> page = new WeakReference<>(null);
    private String currentUrl;

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        page = new WeakReference<>(activity);
        currentUrl = null;
    }

    public synchronized void onPageStarted(String url) {
        Logger.d(TAG, "started " + url);
        currentUrl = url;
    }

    public synchronized void onPageFinished(String url) {
        Logger.d(TAG, "finished " + url);
        currentUrl = url;
    }

    /** The page reached its close URL: it closes. */
    public synchronized void onCloseUrlLoaded(String url) {
        Logger.d(TAG, "close url " + url);
        Activity activity = page.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        page = new WeakReference<>(null);
    }
}

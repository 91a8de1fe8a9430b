/*
 * Shows a web page under a title bar with a back button, loading the URL, title and options passed
 * as intent extras. A LayerConstraintLayout overlays the page: layer 1 is a loading view, layer 2
 * an error view with a refresh button, and layer 0 shows the page. The WebView and WebChrome
 * client callbacks drive these layers: a page start clears the error, while load errors, HTTP
 * 404/500, error-like titles or a stalled load raise it. A page whose URL contains injection_url
 * gets a JavaScript function body from the extras injected and run, and a finished page whose URL
 * starts with close_url sets a RESULT_OK result that carries that URL. loadData relies on the
 * views that initView looks up.
 */
package com.baidu.car.radio.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.media.ui.webview.WebViewManager;

public class GwmWebViewActivity extends BaseActivity {

    /**
     * Layer index 1 is the loading view, 2 is the error view and 0 shows the page.
     */
    LayerConstraintLayout layerLayout;
    private WebView webView;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Written by onProgressChanged and read by the delayed timeout runnable, so it is volatile.
     */
    private volatile int progress;
    /**
     * URL of the page that started last, failing ones included; the refresh button reloads it.
     */
    private String currentUrl;
    private String injectionUrl;
    private String injectionJs;
    private String closeUrl = "";
    private boolean needFocus = false;
    private boolean mClose = false;
    /**
     * Keeps showErrorLayer from setting layer 2 again until hideErrorLayer clears it, since one
     * failed load can report several errors.
     */
    private boolean errorShown = false;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gwm_web_view);
        layerLayout = findViewById(R.id.cl_layer);
        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        configureWebView(webView);

        // Both layers are inflated before refresh is looked up below, so a view that one of them
        // adds can be found.
        layerLayout.inflateLayer(1,
                R.layout.layer_loadingfortitlepage_land);
        layerLayout.inflateLayer(2,
                R.layout.layer_load_error_land);

        View refresh = layerLayout.findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the toast ("no network connection") is shown and no reload is
                // tried.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, "当前无网络连接");
                    return;
                }
                loadCurrentUrl();
            }
        });
    }

    private void showErrorLayer() {
        if (!errorShown) {
            errorShown = true;
            layerLayout.setLayer(2);
        }
    }

    /**
     * Also switches away from the loading layer, so each page start ends the loading view that
     * loadData or loadCurrentUrl showed.
     */
    private void hideErrorLayer() {
        errorShown = false;
        layerLayout.setLayer(0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        // 10 * 1024 * 1024 = 10,485,760 bytes of application cache.
        webSettings.setAppCacheMaxSize(10 * 1024 * 1024);
        webSettings.setAppCacheEnabled(true);
        //设置h5缓存文件地址
        String appCachePath = getApplication().getDir("appcache", Context.MODE_PRIVATE).
                getPath();
        webSettings.setAppCachePath(appCachePath);

        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("GwmWebViewActivity", "onPageFinished ---> " + url);

                // Matches by substring, so an injection_url of "/detail" matches any URL that
                // contains that path.
                if (!TextUtils.isEmpty(injectionUrl) && url.contains(injectionUrl)) {
                    injectScript(view);
                }

                WebViewManager.getInstance().onPageFinished(url);

                // Drops pending ThreadUtils callbacks, including the 15-second timeout posted in
                // onProgressChanged, so a finished page is not switched to the error layer later.
                ThreadUtils.removeCallbacks();

                // A null close_url extra skips this; on a match only the result is set and
                // WebViewManager is told, and the activity itself stays open.
                if (url != null && closeUrl != null && url.startsWith(closeUrl)) {
                    mClose = true;
                    Intent intent = getIntent();
                    intent.putExtra("close_url", url);
                    setResult(RESULT_OK, intent);
                    WebViewManager.getInstance().onCloseUrlLoaded(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("GwmWebViewActivity", "onPageStarted ---> " + url);
                // 开始访问新的页面，先隐藏错误页（若存在）
                currentUrl = url;
                hideErrorLayer();
                WebViewManager.getInstance().onPageStarted(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("GwmWebViewActivity",
                        "onReceivedError ---> errorCode=" + errorCode
                                + "， " + description + ", " + failingUrl);
                // From M on, main-frame errors also arrive through the request-based overload,
                // whose super call invokes this one, so the check stops the same error being
                // handled twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // 显示错误页面
                    showErrorLayer();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("GwmWebViewActivity",
                        "onReceivedError ---> " + request + "， " + error);
                // 显示错误页面
                showErrorLayer();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Logger.d("GwmWebViewActivity",
                        "onReceivedHttpError --->  request=" + request + ", errorResponse=" +
                                errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int statusCode = errorResponse.getStatusCode();
                    // Only these two status codes raise the error layer; others, such as 403 or
                    // 502, leave the page shown.
                    if (404 == statusCode || 500 == statusCode) {
                        // 显示错误页面
                        showErrorLayer();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; no error layer is shown from here.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.d("GwmWebViewActivity", "shouldOverrideUrlLoading ---> " + url);
                boolean intercepted = false;

                // 非 http(s) 链接不在 WebView 中加载
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    intercepted = true;
                    Logger.d("GwmWebViewActivity", "shouldOverrideUrlLoading intercepte");
                }

                return intercepted;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.d("GwmWebViewActivity", "onProgressChanged " + newProgress);

                // Runs on every progress update while the current URL matches, and again in
                // onPageFinished, so one load can redefine and call the function many times.
                if (!TextUtils.isEmpty(injectionUrl) && currentUrl != null
                        && currentUrl.contains(injectionUrl)) {
                    injectScript(view);
                }

                Logger.d("GwmWebViewActivity", "onProgressChanged===progress===" + progress);
                // Example: updates at 5, 10 and 40 post two 15-second checks (5 and 10 are both ≤
                // 10); if progress is still 40 when they run, the load stops and the error layer
                // shows, while reaching 100 removes them first.
                progress = newProgress;
                if (progress == 100) {
                    ThreadUtils.removeCallbacks();
                } else {
                    if (newProgress <= 10) {
                        // 超时后进度仍不足 70 则停止加载并显示错误页
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("GwmWebViewActivity", "onProgressChanged===newProgress" +
                                        "===" + progress);
                                if (progress < 70) {
                                    view.stopLoading();
                                    showErrorLayer();
                                }
                            }
                        }, 15000L);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("GwmWebViewActivity", "onReceivedTitle " + title);

                // Before M, onReceivedHttpError is not called, so error pages are spotted by their
                // title, including the Chinese texts for "page not found" and "page cannot be
                // opened".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")
                            || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        showErrorLayer();
                    }
                }
            }
        });

        // On API 16 and below, removes JavaScript interfaces the platform registers by default;
        // any failure is only logged.
        if (Build.VERSION.SDK_INT <= 16) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }


    /**
     * Defines a global function bdMediaJsInjection whose body is the injection_js_func_body extra,
     * calls it through a second javascript: URL, then scrolls down 50 px; e.g. body "a()" becomes
     * "javascript:function bdMediaJsInjection() {a()}". Does nothing when the body is empty or
     * null.
     */
    private void injectScript(WebView webView) {
        if (!TextUtils.isEmpty(injectionJs)) {
            String jsFunction = "bdMediaJsInjection";
            String jsLoad = "javascript:function " + jsFunction + "() {" + injectionJs + "}";
            Logger.d("GwmWebViewActivity", "jsFunction=" + jsLoad);
            webView.loadUrl(jsLoad);
            webView.loadUrl("javascript:" + jsFunction + "();");
            webView.scrollTo(0,50);
        }
    }

    @Override
    protected void loadData() {
        // Color 0 is fully transparent, so the layout behind shows until the page paints.
        webView.setBackgroundColor(0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            Logger.d("GwmWebViewActivity", "url=" + url);
            // May be null when the extra is absent, which is why onPageFinished checks it.
            closeUrl = intent.getStringExtra("close_url");
            titleView.setText(intent.getStringExtra("title"));
            injectionUrl = intent.getStringExtra("injection_url");
            injectionJs = intent.getStringExtra("injection_js_func_body");

            webView.loadUrl(url);
            titleView.setText(intent.getStringExtra("title"));
            // Set after loadUrl; the loading layer stays until onPageStarted switches back to
            // layer 0.
            layerLayout.setLayer(1);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("need_focus_open", false)) {
            setNeedFocusOpen(true);
        }

        // Registers this activity with the shared WebViewManager, which also receives the page
        // start, finish and close-URL events.
        WebViewManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Runs first so a pending timeout cannot call stopLoading or change layers while the view
        // is being torn down.
        ThreadUtils.removeCallbacks();
        if (webView != null) {
            // Loads a blank page and clears history, then detaches the view from its parent before
            // destroy; the field is nulled so later calls see it is gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // Back steps through the WebView history first and leaves the activity only when there is
        // no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }


    /**
     * Shows the loading layer and reloads the last started URL; does nothing if no page has
     * started yet.
     */
    private void loadCurrentUrl() {
        if (webView != null && !TextUtils.isEmpty(currentUrl)) {
            layerLayout.setLayer(1);
            webView.loadUrl(currentUrl);
        }
    }
}

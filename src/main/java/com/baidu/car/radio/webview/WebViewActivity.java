/*
 * Shows a web page in a full-screen activity, with an optional title, close icon and fullscreen
 * layout taken from the launch intent. onCreate runs parseIntent, inflates the data-binding
 * layout, then runs initViews and loadInitialUrl, so the intent fields are set before the views
 * read them. The WebViewClient and WebChromeClient callbacks share currentUrl, pageTitle and
 * binding. They track the last real page URL, hide the progress view once loading is far enough
 * along, and switch to an error view on connection, HTTP or title-keyword errors. The error view's
 * retry button reloads currentUrl, and onDestroy blanks, detaches and destroys the WebView.
 */
package com.baidu.car.radio.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.utils.ScreenUtils;
import com.baidu.car.radio.databinding.LoadErrorBinding;
import com.baidu.car.radio.databinding.WebViewBindingBase;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;

@ModuleName(value = "/webview")
public class WebViewActivity extends SimpleBaseActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * These extra keys are shared by the start methods and parseIntent, so both sides must use the
     * same values for an option to arrive.
     */
    private static final String KEY_URL = "key_url";
    private static final String KEY_FULL_SCREEN = "fullscreen";
    private static final String KEY_QUIT_ICON = "quit_icon";
    private static final String KEY_TITLE = "title";
    private WebViewBindingBase binding;
    private boolean fullscreenEnabled;
    /**
     * 0 is the default when the extra is absent, and makes initViews set the close image. Any
     * other value leaves the button image from the layout unchanged.
     */
    private int quitIconRes = 0;
    private String pageTitle;
    /**
     * currentUrl starts equal to requestedUrl. onPageStarted then updates it to each real page
     * being loaded, so retry reloads the latest page rather than the first one.
     */
    private String requestedUrl;
    private String currentUrl;
    /**
     * Loaded once when the class initializes; containsErrorKeyword uses it to recognize error
     * pages by their title.
     */
    private static final String[] webErrorKeywords = ResourceUtils.getStringArray(R.array.web_error);
    /**
     * webBundle is cast straight to Bundle, and its keys must match the KEY_ constants for
     * parseIntent to read them. FLAG_ACTIVITY_NEW_TASK is added when context is not an Activity,
     * because Android requires it to start an activity from such a context.
     */
    public static void startWithBundle(Context context, Object webBundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras((Bundle) webBundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        startWithTitle(context, null, url);
    }

    public static void startWithTitle(Context context, String title, String url) {
        startWithOptions(context, title, url, false, 0);
    }

    public static void startWithOptions(Context context, String title, String url, boolean fullscreen, int quitIcon) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The title extra is put only when non-empty. parseIntent then reads null, and the page's
        // own title fills the bar later.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FULL_SCREEN, fullscreen);
        intent.putExtra(KEY_QUIT_ICON, quitIcon);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onRetryClicked(View view) {
        reloadCurrentUrl();
    }

    private void configureWebView(WebView view) {
        WebSettings webSettings = view.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setAppCacheMaxSize(10485760L);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getApplication().getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);
        setupWebViewClient(view);
        setupChromeClient(view);
    }

    private void hideLoadError() {
        if (binding.errorViewStub.isInflated()) {
            binding.errorViewStub.getRoot()
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Returns true if title contains any keyword. The loop never stops early, so every keyword is
     * checked, and an empty keyword array gives false.
     */
    private boolean containsErrorKeyword(String title) {
        boolean containKeyWord = false;
        for (String webErrorKeyword : webErrorKeywords) {
            containKeyWord |= title.contains(webErrorKeyword);
        }
        return containKeyWord;
    }

    private void hideProgress() {
        binding.rootView.setVisibility(View.GONE);
    }

    protected void initViews() {
        if (quitIconRes == 0) {
            binding.titleBar.backButton.setImageResource(R.mipmap.ic_close);
        }
        binding.titleBar.backButton.setOnClickListener(this::onCloseClicked);
        if (!TextUtils.isEmpty(pageTitle)) {
            binding.titleBar.setTitle(pageTitle);
        }

        // In fullscreen, the WebView's top is pinned to the parent instead of below the title bar.
        // The title bar sits over the page, pushed down by the status bar height. isPaddingHandled
        // reports the same flag.
        if (fullscreenEnabled) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.webView.getLayoutParams();
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;

            ConstraintLayout.LayoutParams titleBarParams = (ConstraintLayout.LayoutParams) binding.titleBar.getRoot().getLayoutParams();
            titleBarParams.topMargin = ScreenUtils.getStatusBarHeight(this);
            titleBarParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            titleBarParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        binding.webView.setBackgroundColor(Color.TRANSPARENT);

        configureWebView(binding.webView);
    }

    /**
     * Without a connection, the error view is shown instead of loading. Otherwise loading starts
     * and the progress view stays until onProgressChanged hides it.
     */
    private void loadInitialUrl() {
        if (!NetStateManager.getInstance().isConnected()) {
            showLoadError();
        } else {
            binding.webView.loadUrl(requestedUrl);
            showProgress();
        }
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        requestedUrl = intent.getStringExtra(KEY_URL);
        currentUrl = requestedUrl;
        Logger.info(TAG, String.format("url=%s", requestedUrl));
        pageTitle = intent.getStringExtra(KEY_TITLE);
        fullscreenEnabled = intent.getBooleanExtra(KEY_FULL_SCREEN, false);
        quitIconRes = intent.getIntExtra(KEY_QUIT_ICON, 0);
    }

    /**
     * When offline, the network-error string goes to PlaybackController.play and the page is left
     * as it is. Nothing reloads when currentUrl is empty.
     */
    private void reloadCurrentUrl() {
        if (!NetStateManager.getInstance().isConnected()) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error));
            return;
        }
        if (!TextUtils.isEmpty(currentUrl)) {
            binding.webView.loadUrl(currentUrl);
        }
    }

    private void setupChromeClient(WebView view) {
        WebChromeClient client = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                Logger.info(TAG, String.format("onProgressChanged, progress=%d", i));
                // Progress runs from 0 to 100, and the progress view is hidden once it passes 30
                // rather than at completion.
                if (i > 30) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Logger.info(TAG, String.format("onReceivedTitle, title=%s", title));
                // The blank page loaded by showLoadError also reports a title. Ignoring it keeps
                // the bar unchanged and stops the blank page from triggering the error check.
                if ("about:blank".equals(webView.getUrl())) {
                    return;
                }
                // The page's title fills the bar only when the intent supplied no title.
                if (TextUtils.isEmpty(pageTitle)) {
                    binding.titleBar.setTitle(title);
                }
                // onReceivedHttpError with a request argument does not exist below API 23, so
                // error pages there are detected by a keyword in their title instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && containsErrorKeyword(title)) {
                    showLoadError();
                }
            }
        };
        view.setWebChromeClient(client);
    }

    private void setupWebViewClient(WebView view) {
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info(TAG, String.format("onPageFinished ---> %s", url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.info(TAG, String.format("onPageStarted ---> %s", url));
                // The blank page from showLoadError must not overwrite currentUrl, or retry would
                // reload the blank page.
                if ("about:blank".equals(url)) {
                    return;
                }
                currentUrl = url;

                // Every real page start rechecks the connection, showing or hiding the error view
                // to match.
                if (!NetStateManager.getInstance().isConnected()) {
                    showLoadError();
                } else {
                    hideLoadError();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // request and error are guarded against null, falling back to "" and -1, so the
                // log line can always be built.
                String url = request == null ? "" : String.valueOf(request.getUrl());
                String description = error == null ? "" : String.valueOf(error.getDescription());
                Logger.error(TAG, "onReceivedError ---> errorCode" + (error == null ? -1 :
                        error.getErrorCode()) + ", description=" + description + ", url=" + url);
                // Only main-frame failures show the error view; failed sub-resources such as
                // images are only logged.
                if (request != null && request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String url = request == null ? "" : String.valueOf(request.getUrl());
                String errorMessage = errorResponse == null ? "" : errorResponse.getReasonPhrase();
                int errorCode = errorResponse == null ? -1 : errorResponse.getStatusCode();
                Logger.error(TAG, String.format("onReceivedHttpError -> " +
                                "errorResponse=%s,errorCode=%d,url=%s",
                        errorMessage, errorCode, url));
                // Failed favicon requests are ignored completely.
                if (url.endsWith("favicon.ico")) {
                    return;
                }
                // Only status 404 or 500 on the main frame shows the error view. Other codes and
                // sub-resources are only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        request != null && request.isForMainFrame() &&
                        (404 == errorCode || 500 == errorCode)) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load. This callback shows no error view.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info(TAG, String.format("shouldOverrideUrlLoading ---> %s", url));
                // A URL that does not start with "http" returns true, so the WebView does not load
                // it and nothing else handles it here. http and https URLs return false and load
                // in place.
                if (!(url.startsWith("http") || url.startsWith("https"))) {
                    Logger.info(TAG, "shouldOverrideUrlLoading intercepte");
                    return true;
                }
                return false;
            }
        };
        view.setWebViewClient(client);
    }

    /**
     * The stub is inflated and its retry button wired only on the first call; later calls just
     * make it visible again. Loading about:blank clears the failed page behind the error view, and
     * the callbacks skip that URL.
     */
    private void showLoadError() {
        if (!binding.errorViewStub.isInflated()) {
            binding.errorViewStub.getViewStub().inflate();
            LoadErrorBinding errorBinding =
                    (LoadErrorBinding) (binding.errorViewStub.getBinding());
            errorBinding.tipView.setText(R.string.load_error);
            errorBinding.retryButton.setText(R.string.refresh);
            errorBinding.retryButton.setOnClickListener(this::onRetryClicked);
        }
        binding.errorViewStub.getRoot()
                .setVisibility(View.VISIBLE);
        binding.webView.loadUrl("about:blank");
    }

    private void showProgress() {
        binding.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isPaddingHandled() {
        return fullscreenEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent must run before initViews and loadInitialUrl, which read the fields it sets.
        parseIntent();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        initViews();
        loadInitialUrl();
    }

    @Override
    protected void onDestroy() {
        // Blanks the content and clears history, then removes the WebView from its parent before
        // destroying it.
        hideProgress();
        binding.webView.loadDataWithBaseURL(null,
                "", "text/html", "UTF-8", null);
        binding.webView.clearHistory();
        ((ViewGroup) binding.webView.getParent())
                .removeView(binding.webView);
        binding.webView.destroy();
        super.onDestroy();
    }
}

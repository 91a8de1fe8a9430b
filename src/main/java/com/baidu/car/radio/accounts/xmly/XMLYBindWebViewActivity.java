/*
 * Hosts a WebView that runs the Ximalaya authorization page and seeds it with a BDUSS cookie
 * passed in through start. onCreate binds the layout; loadAuthPage then configures the WebView,
 * sets the cookie and loads the auth URL, or shows the error view when offline. The WebViewClient
 * watches every navigation. Reaching the OAuth result page sends the login broadcast once and
 * closes the screen, and other main-frame navigations become pageUrl, which the retry button
 * reloads. Errors swap in an inflated error stub and blank the WebView, and the loading overlay
 * hides once progress passes 30.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.status.ErrorMessages;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.LoadErrorBinding;
import com.baidu.car.radio.databinding.WebBindingBase;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.http.unicast.UrlConstants;
import com.baidu.car.radio.util.ToastHelper;

@ModuleName(value = "/audio/auth")
public class XMLYBindWebViewActivity extends SimpleBaseActivity {
    private WebBindingBase binding;
    /**
     * Last real page URL. It is set to the auth URL at load and updated in onPageStarted, except
     * for about:blank and the result page, so a retry after showError reloads it rather than the
     * blank page.
     */
    private String pageUrl;
    /**
     * Keeps the login broadcast to at most one per Activity, since both shouldOverrideUrlLoading
     * and onPageStarted can see the result URL.
     */
    private boolean loginBroadcastSent;

    public static void start(Context context, Object extras) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, XMLYBindWebViewActivity.class);
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a String extra is passed on, as the BDUSS that loadAuthPage reads back under
        // key_bduss; anything else, including null, starts the page without it.
        if (extras instanceof String) {
            intent.putExtra("key_bduss", String.valueOf(extras));
        }
        context.startActivity(intent);
    }

    /**
     * 点击重试
     */
    private void onRetryClick(View view) {
        reload();
    }

    /**
     * 设置WebView属性
     *
     * @param webView webView
     */
    private void configureWebView(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);

        // 开启 DOM storage
        setting.setDomStorageEnabled(true);
        setting.setDisplayZoomControls(false);
        setting.setBuiltInZoomControls(false);
        // Text zoom is a percentage, and 100 keeps the page's own font size whatever the system
        // font scale is.
        setting.setTextZoom(100);

        // 开启应用的 appcache 功能
        setting.setAppCacheMaxSize(1024 * 1024 * 10);
        // The cache cap above is 1024 * 1024 * 10 = 10,485,760 bytes (10 MiB), kept in the
        // app-private appcache directory.
        setting.setAppCacheEnabled(true);
        String appCachePath = getApplication()
                .getDir("appcache", Context.MODE_PRIVATE)
                .getPath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setSavePassword(false);
        setting.setLoadsImagesAutomatically(true);

        setWebClient(webView);
        setChromeClient(webView);
    }

    /**
     * 处理登录回调
     */
    private boolean handleLoginRedirect(String url) {
        // Matched by prefix, so the result page counts with any query string. A match always
        // finishes the Activity and reports the URL as handled, even when the broadcast was
        // already sent.
        if (url != null && url.startsWith("http://xiaodu.baidu.com/saiya/html/oauth-result.html")) {
            Logger.info("AudioLoginActivity", "send login success broadcast.");
            if (!loginBroadcastSent) {
                sendBroadcast(new Intent("com.baidu.car.radio.AUDIO.LOGIN"));
                loginBroadcastSent = true;
            }
            finish();
            return true;
        }
        return false;
    }

    // 关闭页面
    private void onCloseClick(View view) {
        finish();
    }

    private void setChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.info("AudioLoginActivity", "onProgressChanged, progress=" + newProgress);

                // Progress runs from 0 to 100; for example, 25 keeps the overlay and 31 hides it,
                // before the page has finished loading.
                if (newProgress > 30) {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.info("AudioLoginActivity", "onReceivedTitle, title=" + title);
                if ("about:blank".equals(view.getUrl())) {
                    return;
                }
            }
        });
    }

    /**
     * Clears the session cookies and, for a non-null BDUSS, sets a BDUSS cookie for the .baidu.com
     * domain, so it is sent to every baidu.com host the auth page uses.
     */
    private void setBdussCookie(String bduss) {
        String stringcookie = String.format("BDUSS=%s; path=/; domain=.baidu.com", bduss);
        Logger.info("AudioLoginActivity", "setCookie");

        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed and flushed before the new cookie is set, so an earlier
        // session's cookies do not reach the auth page.
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
        cookieManager.setAcceptCookie(true);
        if (bduss != null) {
            cookieManager.setCookie("https://www.baidu.com", stringcookie);
        }
    }

    private void setWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.info("AudioLoginActivity", "onPageFinished ---> " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.info("AudioLoginActivity", "onPageStarted ---> " + url);
                // showError loads about:blank; ignoring it here keeps pageUrl on the failed page
                // and stops the blank load from hiding the error view.
                if ("about:blank".equals(url)) {
                    return;
                }

                if (handleLoginRedirect(url)) {
                    return;
                }
                pageUrl = url;
                // Being offline when a navigation starts shows the error view, which in turn
                // blanks the WebView; being online hides any earlier error.
                if (!NetStateManager.getInstance().isConnected()) {
                    showError();
                } else {
                    hideError();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                String errorUrl = request == null ? "" : String.valueOf(request.getUrl());
                String failingDescription = error == null ? "" : String.valueOf(error
                        .getDescription());
                Logger.error("AudioLoginActivity", "onReceivedError ---> "
                        + "errorCode" + (error == null ? -1 : error.getErrorCode())
                        + ", description=" + failingDescription + ", url=" + errorUrl);

                // Only main-frame failures show the error; a failed image or script is logged and
                // the page stays.
                if (request != null && request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                String url = request == null ? "" : String.valueOf(request.getUrl());
                String reason = errorResponse == null ? "" : errorResponse.getReasonPhrase();
                int statusCode = errorResponse == null ? -1 : errorResponse.getStatusCode();
                Logger.error("AudioLoginActivity", String.format(
                        "onReceivedHttpError -> errorResponse=%s,errorCode=%d,url=%s",
                        reason, statusCode, url));

                // A failed favicon request is ignored, so it never replaces the page with the
                // error view.
                if (url.endsWith("favicon.ico")) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only 404 and 500 replace the page; other statuses, such as 403 or 502, are
                    // only logged.
                    if (statusCode == 404 || statusCode == 500) {
                        showError();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.info("AudioLoginActivity", "shouldOverrideUrlLoading ---> " + url);
                if (handleLoginRedirect(url)) {
                    return true;
                }

                // Any URL not starting with http, a check that also covers https, is swallowed, so
                // an intent: or custom-scheme link does nothing. Returning false lets the WebView
                // load http and https links itself.
                if (!url.startsWith("http")
                        && !url.startsWith("https")) {
                    Logger.info("AudioLoginActivity", "shouldOverrideUrlLoading intercepte");
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        // 配置标题
        binding.titleBar.backButton.setImageResource(R.mipmap.ic_close);
        binding.titleBar.backButton.setOnClickListener(this::onCloseClick);
        // The background is transparent (ARGB 0), so the Activity's background shows until the
        // page paints.
        binding.webView.setBackgroundColor(0x00000000);
    }

    private void showError() {
        // The stub is inflated and its retry button wired only once; later calls just make it
        // visible again.
        if (!binding.errorViewStub.isInflated()) {
            binding.errorViewStub.getViewStub().inflate();
            LoadErrorBinding errorBinding = (LoadErrorBinding) binding.errorViewStub.getBinding();
            errorBinding.tipView.setText(R.string.load_error);
            errorBinding.retryButton.setText(R.string.refresh);
            errorBinding.retryButton.setOnClickListener(this::onRetryClick);
        }
        binding.errorViewStub.getRoot().setVisibility(View.VISIBLE);
        hideLoading();
        // Blanks the failed page; pageUrl survives because onPageStarted skips about:blank.
        binding.webView.loadUrl("about:blank");
    }

    private void hideError() {
        if (binding.errorViewStub.isInflated()) {
            binding.errorViewStub.getRoot().setVisibility(View.GONE);
        }
    }

    //重新加载url
    private void reload() {
        // A retry while offline only shows a toast and leaves the error view up.
        if (!NetStateManager.getInstance().isConnected()) {
            ToastHelper.showToast(ErrorMessages.getNetworkErrorMessage());
            return;
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            binding.webView.loadUrl(pageUrl);
        }
    }

    private void showLoading() {
        // rootView is what showLoading and hideLoading toggle; the progress callback and showError
        // both hide it.
        binding.rootView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        binding.rootView.setVisibility(View.GONE);
    }

    protected void loadAuthPage() {
        // Settings and clients are applied before the intent check, so the WebView is configured
        // even when nothing is loaded.
        configureWebView(binding.webView);

        Intent intent = getIntent();
        if (intent == null || binding.webView == null) {
            return;
        }

        String stringExtra = intent.getStringExtra("key_bduss");

        // A missing extra gives null, which only clears session cookies.
        setBdussCookie(stringExtra);
        // pageUrl is set even offline, so the retry button can load the auth page once the network
        // returns.
        pageUrl = UrlConstants.AUTH_URL;
        if (NetStateManager.getInstance().isConnected()) {
            binding.webView.loadUrl(UrlConstants.AUTH_URL);
            showLoading();
        } else {
            showError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview_audio_login);
        initViews();
        loadAuthPage();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // The WebView is emptied and its history cleared, then detached from its parent before
        // destroy, since WebView.destroy expects a view already removed from the hierarchy.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        binding.webView.clearHistory();

        ViewGroup parent = (ViewGroup) binding.webView.getParent();
        parent.removeView(binding.webView);
        binding.webView.destroy();
        super.onDestroy();
    }

}

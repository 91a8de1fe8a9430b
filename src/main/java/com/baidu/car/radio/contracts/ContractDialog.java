/*
 * Shows a contract web page in a fixed-size dialog and tracks its progress in loadState, which the
 * bound layout reads. The page URL gets a type parameter chosen from a skin-resolved string, so
 * showing the dialog and any skin change both rebuild the URL and reload. A WebViewClient moves
 * the state between LOADING, FINISH and ERROR, and errors swap the page for about:blank. Retry
 * reloads currentUrl, the last real page that started. The dialog observes skin changes only while
 * it is shown.
 */
package com.baidu.car.radio.contracts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.dialog.BaseDialog;
import com.baidu.car.radio.databinding.LoadingWebBinding;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.vts.core.VtsHub;
import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class ContractDialog extends BaseDialog implements SkinObserver {
    /**
     * Bound to the layout through setState; every change also triggers the VtsHub callback added
     * in setupWebView.
     */
    private final ObservableField<LoadState> loadState = new ObservableField<>();
    private final String title;
    private final String contractUrl;
    /**
     * Rebuilt from contractUrl on show and on skin change, then replaced by each non-blank page
     * that starts, so retry reloads where the user was.
     */
    private String currentUrl;
    private WebView webView;

    public ContractDialog(Context context, String title, String url) {
        super(context, R.style.dialog_style_no_anim);
        this.title = title;
        this.contractUrl = url;
        // Runs in the constructor after title and contractUrl are set, since setupViews reads
        // both.
        setupViews(getContext());
    }

    private String buildUrl(String url) {
        Context context = getContext();
        // The resource id is resolved through SkinColorResolver, so the type value follows the
        // active skin; "?type=" is appended as is, so the given URL must not already carry a
        // query.
        return url + "?type=" + context.getString(SkinColorResolver.resolveColor(context, R.string.contracts_url_type_param));
    }

    private void setupViews(Context context) {
        LoadingWebBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_contract, null, false);
        binding.setState(loadState);
        View viewHost = binding.getRoot();
        setContentView(viewHost);

        Window window = getWindow();
        // Clears the default window background so only the layout's own background and the 0.85
        // dim show.
        window.setBackgroundDrawable(null);
        window.setDimAmount(0.85f);

        Resources resources = context.getResources();
        int width = resources.getDimensionPixelSize(R.dimen.contract_dialog_width);
        int height = resources.getDimensionPixelSize(R.dimen.contract_dialog_height);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
        rootParams.gravity = Gravity.CENTER;
        viewHost.setLayoutParams(rootParams);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = width;
        windowParams.height = height;

        // A tap on the loading text dismisses the dialog.
        binding.loadingText.setOnClickListener(this::onCloseClick);
        binding.titleText.setText(title);
        binding.errorInclude.retryButton.setOnClickListener(this::onRetryClick);

        webView = binding.webView;
        setupWebView(webView);
        // Only prepares the URL; nothing loads until onShow.
        currentUrl = buildUrl(contractUrl);
    }

    private void onRetryClick(View v) {
        loadContract();
    }

    private void setupWebView(WebView webview) {
        webview.setBackgroundColor(Color.TRANSPARENT);
        configureSettings(webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int padding = view.getPaddingRight();
                // Pads the page body by the view's right padding; void 0 keeps the javascript URL
                // from replacing the page with its result.
                String js = "javascript:document.body.style.marginRight=\"" + padding + "px\"; void 0";
                webview.loadUrl(js);
                // Only LOADING moves to FINISH, so a finished about:blank after showError leaves
                // ERROR in place.
                if (loadState.get() == LoadState.LOADING) {
                    loadState.set(LoadState.FINISH);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.info("ContractDialog", "onPageStarted ---> " + url);
                // showError loads about:blank; skipping it here keeps currentUrl on the failed
                // page and the state at ERROR.
                if ("about:blank".equals(url)) {
                    return;
                }
                // save current url for retry
                currentUrl = url;
                // When offline, the error view replaces the page before it can half load.
                if (!NetStateManager.getInstance().isConnected()) {
                    showError();
                } else {
                    loadState.set(LoadState.LOADING);
                }
            }

            @Override
            public void onReceivedError(WebView webView,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(webView, request, error);
                String url = request == null ? "" : String.valueOf(request.getUrl());
                String description = error != null ? String.valueOf(error.getDescription()) : "";
                Logger.error("ContractDialog", "onReceivedError ---> errorCode"
                        + (error == null ? -1 : error.getErrorCode())
                        + ", description=" + description
                        + ", url=" + url);
                // Failed subresources are only logged; just a main-frame failure switches to the
                // error view.
                if (request != null && request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView,
                                            WebResourceRequest request,
                                            WebResourceResponse error) {
                super.onReceivedHttpError(webView, request, error);
                String url = request == null ? "" : String.valueOf(request.getUrl());
                String response = error == null ? "" : error.getReasonPhrase();
                int statusCode = error == null ? -1 : error.getStatusCode();
                Logger.error("ContractDialog",
                        String.format("onReceivedHttpError -> errorResponse=%s,errorCode=%d,url=%s",
                                response, statusCode, url));
                // Favicon errors are ignored; other HTTP errors show the error view only for 404
                // or 500 from API 23 on, and codes such as 403 are just logged.
                if (url.endsWith("favicon.ico")) {
                    // ignore
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && (404 == statusCode || 500 == statusCode)) {
                        showError();
                    }
                }
            }
        });
        loadState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any state change, whichever path set it, requests a VtsHub report on the main
                // thread.
                VtsHub.getInstance().requestReportOnMain();
            }
        });
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    private void configureSettings(WebView webview) {
        WebSettings settings = webview.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        // Fixes text at 100 percent so page text ignores the system font scale.
        settings.setTextZoom(100);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
    }

    private void loadContract() {
        // Offline, the state goes straight to ERROR and the WebView is not asked to load.
        if (!NetStateManager.getInstance().isConnected()) {
            loadState.set(LoadState.ERROR);
            return;
        }
        loadState.set(LoadState.LOADING);
        webView.loadUrl(currentUrl);
    }

    private void showError() {
        // State is set before the blank page loads so the callbacks for about:blank find ERROR and
        // leave it.
        loadState.set(LoadState.ERROR);
        webView.loadUrl("about:blank");
    }

    @Override
    protected void onShow() {
        super.onShow();
        SkinCompatManager.getInstance().addObserver(this);
        // The skin may have changed since construction, so the URL is rebuilt before the first
        // load.
        currentUrl = buildUrl(contractUrl);
        loadContract();
    }

    @Override
    public void updateSkin(SkinObservable sender, Object message) {
        // Stops the old page first so its callbacks cannot overwrite the state of the reload for
        // the new skin.
        webView.stopLoading();
        currentUrl = buildUrl(contractUrl);
        loadContract();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Pairs with addObserver in onShow so skin changes stop reloading a dismissed dialog.
        SkinCompatManager.getInstance().deleteObserver(this);
    }
}

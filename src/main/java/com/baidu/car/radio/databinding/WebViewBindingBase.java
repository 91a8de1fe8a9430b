/*
 * Stores a view held as rootView, a ViewStubProxy, a title bar binding and a WebView that a
 * concrete binding passes in already located. The title bar is registered as a child binding, so
 * its rebind requests reach this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewStubProxy;

public abstract class WebViewBindingBase extends androidx.databinding.ViewDataBinding {
    public final View rootView;
    public final ViewStubProxy errorViewStub;
    public final TitleBarBinding titleBar;
    public final WebView webView;

    protected WebViewBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 View rootView, ViewStubProxy errorViewStub, TitleBarBinding titleBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.errorViewStub = errorViewStub;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.webView = webView;
    }
}

/*
 * Keeps final references to a view held as rootView, a ViewStubProxy for an error layout, the
 * included title bar binding and a WebView, all supplied by a concrete binding. Only the title bar
 * is linked as a child binding, so its rebind requests are forwarded to this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewStubProxy;

public abstract class WebBindingBase extends androidx.databinding.ViewDataBinding {
    public final View rootView;
    public final ViewStubProxy errorViewStub;
    public final TitleBarBinding titleBar;
    public final WebView webView;

    protected WebBindingBase(Object bindingComponent, View root, int localFieldCount,
                             View rootView, ViewStubProxy errorViewStub, TitleBarBinding titleBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.errorViewStub = errorViewStub;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.webView = webView;
    }
}

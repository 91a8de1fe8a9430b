/*
 * Abstract binding for a web page shown behind loading and error states. It holds the loading text
 * and view, an included error binding, a content view, a title text and an ExWebView. It exposes
 * one observable LoadState variable, which subclasses store in the protected state field.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.ExWebView;

public abstract class LoadingWebBinding extends ViewDataBinding {

    protected LoadingWebBinding(Object bindingComponent, View root, int localFieldCount
        , TextView loadingText
        , View loadingView
        , LoadErrorBinding errorInclude
        , View contentView
        , TextView titleText
        , ExWebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingText = loadingText;
        this.loadingView = loadingView;
        this.errorInclude = errorInclude;
        // Nests the error layout's binding under this one.
        setContainedBinding(this.errorInclude);
        this.contentView = contentView;
        this.titleText = titleText;
        this.webView = webView;
    }


    public abstract void setState(androidx.databinding.ObservableField<LoadState> state);
    public final TextView loadingText;
    public final View loadingView;
    public final LoadErrorBinding errorInclude;
    public final View contentView;
    public final TextView titleText;
    public final ExWebView webView;
    protected androidx.databinding.ObservableField<LoadState> state;
}

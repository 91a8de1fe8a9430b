/*
 * Holds the title bar binding and the content text view of a terms layout, plus the TermsViewModel
 * that a subclass's setViewModel stores in mViewModel. The title bar is linked as a child binding,
 * so its rebind requests are forwarded to this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import com.baidu.car.radio.me.terms.TermsViewModel;

public abstract class TermsBindingBase extends androidx.databinding.ViewDataBinding {
    public final TitleBarBinding titleBar;
    public final TextView contentText;
    protected TermsViewModel mViewModel;

    protected TermsBindingBase(Object bindingComponent, View root, int localFieldCount,
                               TitleBarBinding titleBar, TextView contentText) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.contentText = contentText;
    }

    public abstract void setViewModel(TermsViewModel viewModel);
}

/*
 * Holds direct references to the views of an account screen tied to an XMLYQRLoginViewModel: two
 * buttons, an icon, a progress bar, several text views, a footer and two included layouts. A
 * concrete subclass passes in views it has already located in the inflated layout. The constructor
 * stores them in final fields, so callers reach each view without a lookup. The two included
 * layouts arrive as bindings of their own and are linked to this one as children. Putting values
 * into the views is left to the subclass through setViewModel.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.baidu.car.radio.accounts.xmly.XMLYQRLoginViewModel;

public abstract class AccountBindingBase extends androidx.databinding.ViewDataBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final View dividerView;
    public final Group contentGroup;
    public final ImageView iconView;
    public final LoadErrorBinding searchBar;
    public final LinearLayout footerLayout;
    public final View progressDivider;
    public final FrameLayout contentFrame;
    public final ProgressBar progressBar;
    public final TitleBarBinding titleBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final TextView footerText;
    protected XMLYQRLoginViewModel mViewModel;

    /**
     * Views must be passed in already found and cast. localFieldCount sizes the parent's table of
     * observed fields, so it must cover every local field id the subclass uses in onFieldChange.
     */
    protected AccountBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 Button firstButton, Button secondButton, View dividerView, Group contentGroup,
                                 ImageView iconView, LoadErrorBinding searchBar, LinearLayout footerLayout,
                                 View progressDivider, FrameLayout contentFrame, ProgressBar progressBar,
                                 TitleBarBinding titleBar, TextView titleText, TextView subtitleText,
                                 TextView bodyText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.dividerView = dividerView;
        this.contentGroup = contentGroup;
        this.iconView = iconView;
        this.searchBar = searchBar;
        // Marks the included binding as a child of this one, so its rebind requests are forwarded
        // here; titleBar is linked the same way below.
        setContainedBinding(this.searchBar);
        this.footerLayout = footerLayout;
        this.progressDivider = progressDivider;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public abstract void setViewModel(XMLYQRLoginViewModel viewModel);
}

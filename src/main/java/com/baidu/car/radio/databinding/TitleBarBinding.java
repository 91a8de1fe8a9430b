/*
 * Abstract base for title bars. It holds a back button, a subtitle view and a title view, plus the
 * title, subtitle and titleAliases variables that ActionBarTitleBinding stores in its setters and
 * reads in executeBindings.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {

    public final ImageButton backButton;

    protected CharSequence mTitle;
    public final TextView subtitleView;

    protected CharSequence mSubtitle;
    public final TextView titleView;

    /**
     * An Integer rather than an int, so it may be null when set through setVariable.
     */
    protected Integer mTitleAliases;

    protected TitleBarBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton backButton
        , TextView subtitleView
        , TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleAliases(Integer titleAliases);

}

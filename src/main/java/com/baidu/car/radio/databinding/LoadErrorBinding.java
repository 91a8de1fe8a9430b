/*
 * Abstract base holding a retry text view, an icon and a tip text view, with no variables;
 * TipIconBinding fills the three from its slots 1, 2 and 3.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.ui.view.BaseTextView;

public abstract class LoadErrorBinding extends ViewDataBinding {

    public final TextView retryButton;

    public final ImageView iconView;

    public final BaseTextView tipView;

    protected LoadErrorBinding(Object bindingComponent, View root, int localFieldCount
        , TextView retryButton
        , ImageView iconView
        , BaseTextView tipView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
        this.iconView = iconView;
        this.tipView = tipView;
    }

}

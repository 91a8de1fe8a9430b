/*
 * Abstract base holding a single retry text view and no variables; FontTextBinding passes slot 1
 * of its bindings as that view.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {

    public final TextView retryButton;

    protected TextOnlyBinding(Object bindingComponent, View root, int localFieldCount
        , TextView retryButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.retryButton = retryButton;
    }

}

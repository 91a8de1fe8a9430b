/*
 * Exposes a title and a description text view from one inflated layout as public final fields,
 * which a subclass constructor supplies in that order.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleDescriptionBaseBinding extends ViewDataBinding {


    public final TextView titleView;

    public final TextView descView;

    protected TitleDescriptionBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView descView) {

        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.descView = descView;
    }
}

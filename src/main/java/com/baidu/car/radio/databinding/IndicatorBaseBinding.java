/*
 * Holds an icon, a title, a subtitle and a description view as public final fields, and declares
 * index and selectedIndex variables whose setters subclasses provide.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class IndicatorBaseBinding extends ViewDataBinding {


    public final ImageView iconView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView descView;

    protected int index;

    protected ObservableInt selectedIndex;

    /**
     * The constructor only stores the views it is given; which inflated view lands in each field
     * is decided by the subclass's argument order.
     */
    protected IndicatorBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleView, TextView subtitleView, TextView descView) {

        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descView = descView;
    }

    public abstract void setSelectedIndex(ObservableInt selectedIndex);

    public abstract void setIndex(int index);

}

/*
 * Base binding for a row with a line image and a title. It holds a shared ObservableInt and this
 * row's own int value. Implementations such as SelectableLineItemBinding store both through the
 * abstract setters and compare them to decide whether the row looks selected.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LineItemBinding extends ViewDataBinding {

    public final android.widget.ImageView lineImage;
    public final TextView titleView;

    protected LineItemBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.ImageView lineImage
        , TextView titleView
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.lineImage = lineImage;
        this.titleView = titleView;
    }

    public abstract void setSelectedObservable(
            @Nullable
            androidx.databinding.ObservableInt selectedObservable);
    public abstract void setSelectedValue(
            int selectedValue);


    protected androidx.databinding.ObservableInt selectedObservable;
    protected int selectedValue;
    /**
     * Returns the value last stored by the implementation's setSelectedValue, or 0 before any
     * call.
     */
    public int getSelectedValue() {
        return selectedValue;
    }
}

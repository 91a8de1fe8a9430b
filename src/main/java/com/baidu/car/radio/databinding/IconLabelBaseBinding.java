/*
 * Base binding type for a layout with an icon view and a label text, which are public final fields
 * set once through the constructor. It also declares an ObservableInt and a plain int index as
 * protected fields for subclasses.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelText;
    protected ObservableInt indexObservable;
    protected int index;

    protected IconLabelBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final ImageView iconView,
            final TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
    }
}

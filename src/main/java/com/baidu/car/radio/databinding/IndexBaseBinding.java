/*
 * Holds the image and label of an index row plus two bound values: a plain int position exposed
 * through getIndex and an ObservableInt that a subclass compares against it.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

public abstract class IndexBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView label;

    protected IndexBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.label = label;
    }

    public abstract void setIndexObservable(@Nullable ObservableInt indexObservable);

    public abstract void setIndex(int _index);

    /**
     * Returns the last value stored by the subclass setter, or 0 before any call.
     */
    public int getIndex() {
        return index;
    }

    protected int index;

    protected ObservableInt indexObservable;

}

/*
 * Base binding type exposing a RecyclerView and a name TextView as public final fields, set once
 * by the subclass constructor. NameListBinding fills the RecyclerView from the view with id
 * flow_layout.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NameListBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView nameText;

    protected NameListBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final RecyclerView recyclerView,
            final TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.nameText = nameText;
    }
}

/*
 * Exposes a divider, a group title and a RecyclerView from one inflated layout as public final
 * fields, so callers reach these views without lookups.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupRecyclerBaseBinding extends ViewDataBinding {


    public final View divider;

    public final TextView groupTitle;

    public final RecyclerView recyclerView;

    /**
     * localFieldCount is the number of observable slots the binding may register; the three views
     * arrive already resolved by the subclass.
     */
    protected GroupRecyclerBaseBinding(Object bindingComponent, View root, int localFieldCount, View divider, TextView groupTitle, RecyclerView recyclerView) {

        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.groupTitle = groupTitle;
        this.recyclerView = recyclerView;
    }
}

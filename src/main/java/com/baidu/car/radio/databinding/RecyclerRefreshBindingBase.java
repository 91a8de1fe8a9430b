/*
 * Holds the shared view references for list screens with a title bar, a refreshable list and a
 * load-error layout in a flipper. The subclass's constructor passes them in; they are stored once
 * in final fields, and both includes are registered as contained by this binding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RecyclerRefreshBindingBase extends ViewDataBinding {
    public final LoadErrorBinding loadError;
    public final TitleBarBinding titleBar;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final ViewFlipper viewFlipper;

    protected RecyclerRefreshBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LoadErrorBinding loadError, TitleBarBinding titleBar, InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout, ViewFlipper viewFlipper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadError = loadError;
        // Registers load-error as contained by this binding, so its rebind requests are routed
        // here.
        setContainedBinding(this.loadError);
        this.titleBar = titleBar;
        // Registers the title bar the same way.
        setContainedBinding(this.titleBar);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.viewFlipper = viewFlipper;
    }
}

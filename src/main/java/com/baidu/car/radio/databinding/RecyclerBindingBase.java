/*
 * Keeps final references to a title bar binding and an InnerRecyclerView, which a concrete binding
 * supplies already located. The title bar is linked as a child binding, so its rebind requests are
 * forwarded to this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import com.baidu.car.radio.view.InnerRecyclerView;

public abstract class RecyclerBindingBase extends androidx.databinding.ViewDataBinding {
    public final TitleBarBinding titleBar;
    public final InnerRecyclerView recyclerView;

    protected RecyclerBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  TitleBarBinding titleBar, InnerRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.recyclerView = recyclerView;
    }
}

/*
 * Holds the list-state views and the two included bindings, and declares setLoadState for the
 * subclass to implement. Each included binding is passed to setContainedBinding right after
 * assignment, which ties it to this binding as its parent.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Loading list.
 */
public abstract class LoadingRecyclerBindingBase extends ViewDataBinding {

    /**
     * Set only through setLoadState; when it is null, the subclass shows only the scroll view.
     */
    protected ObservableField<LoadState> loadState;

    public final View loadingView;
    public final LoadErrorBinding loadErrorBinding;
    public final IconTextBinding noDataBinding;
    public final LinearLayout contentLayout;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    protected LoadingRecyclerBindingBase(Object bindingComponent, View root, int localFieldCount, View loadingView
                , LoadErrorBinding loadErrorBinding, IconTextBinding noDataBinding, LinearLayout contentLayout
                , InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.loadErrorBinding = loadErrorBinding;
        setContainedBinding(this.loadErrorBinding);
        this.noDataBinding = noDataBinding;
        setContainedBinding(this.noDataBinding);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setLoadState(ObservableField<LoadState> loadState);
}

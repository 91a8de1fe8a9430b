/*
 * Holds the views of a loading and refresh container (a loading view, an included small error
 * layout, an InnerRecyclerView and a SmartRefreshLayout) plus the ObservableField<LoadState> a
 * subclass binds to them. The error layout is attached as a child binding through
 * setContainedBinding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class LoadingRefreshBaseBinding extends ViewDataBinding{
    public final TextOnlyBinding loadErrorLayout;
    public final View loadingView;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    protected ObservableField<LoadState> loadState;

    protected LoadingRefreshBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View loadingView
        , TextOnlyBinding loadErrorLayout
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.loadErrorLayout = loadErrorLayout;
        setContainedBinding(this.loadErrorLayout);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Implementations register the field for change callbacks, store it, mark it dirty and
     * schedule a rebind.
     */
    public abstract void setLoadState(ObservableField<LoadState> ObservableLoadState);

}

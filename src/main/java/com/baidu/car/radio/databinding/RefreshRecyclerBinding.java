/*
 * Base binding for a refresh-list layout. It holds an InnerRecyclerView, a SmartRefreshLayout, the
 * emptyText TextView and a loading view. All four are passed in once by a subclass constructor and
 * stay fixed for the binding's lifetime.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final InnerRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final View loadingView;

    protected RefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView emptyText
        , View loadingView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
    }
}

/*
 * Declares the views of the order list screen and the buy-record view model that its generated
 * subclass binds to them. The constructor stores each view and registers the included error layout
 * as a contained binding of this one.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.me.order.BuyRecordViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class OrderListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final LoadErrorBinding errorLayout;
    public final View loadingLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    /**
     * Set by setViewModel; the subclass reads this model's LiveData when it rebinds.
     */
    protected BuyRecordViewModel viewModel;

    /**
     * The implementation stores the model, flags it and requests a rebind, so the new model's
     * LiveData are observed from the next pass on.
     */
    public abstract void setViewModel(BuyRecordViewModel viewModel);

    protected OrderListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, LoadErrorBinding errorLayout, View loadingLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.errorLayout = errorLayout;
        setContainedBinding(this.errorLayout);
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}

/*
 * Abstract binding for a refreshable list layout driven by an observable LoadState. It holds an
 * included error binding, a content view, an inner recycler view and a smart refresh layout.
 * Subclasses store the state variable in the protected state field.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    protected RefreshListBinding(Object bindingComponent, View root, int localFieldCount
        , LoadErrorBinding errorInclude
        , View contentView
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.errorInclude = errorInclude;
        // Nests the error layout's binding under this one.
        setContainedBinding(this.errorInclude);
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }


    public abstract void setState(androidx.databinding.ObservableField<LoadState> state);
    public final LoadErrorBinding errorInclude;
    public final View contentView;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    protected androidx.databinding.ObservableField<LoadState> state;
}

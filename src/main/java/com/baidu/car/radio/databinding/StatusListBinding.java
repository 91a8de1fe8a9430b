/*
 * Holds the views of a state-driven list layout for a generated subclass: an included error
 * binding, an included no-data binding, a loading view, the root LinearLayout, a recycler view and
 * a refresh layout. The constructor stores each of them and registers both included bindings as
 * contained bindings of this one.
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
 * Base for a list that switches between loading, error, no-data and list views according to an
 * observable LoadState.
 */
public abstract class StatusListBinding extends ViewDataBinding {
    public final LoadErrorBinding errorLayout;
    public final View loadingView;
    public final LinearLayout mRootView;
    public final TitleDescriptionBinding noDataLayout;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    protected ObservableField<LoadState> state;

    /**
     * Implementations receive the observable LoadState field that this binding keeps in state.
     */
    public abstract void setState(ObservableField<LoadState> observableField);

    /**
     * The argument order differs from the field order: loadingView and the two included bindings
     * come before mRootView.
     */
    protected StatusListBinding(Object _bindingComponent, View _root, int _localFieldCount, View loadingView, LoadErrorBinding errorLayout, TitleDescriptionBinding noDataLayout, LinearLayout mRootView, InnerRecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.mRootView = mRootView;
        this.errorLayout = errorLayout;
        // Each included binding is registered right after it is stored, the error binding first.
        setContainedBinding(this.errorLayout);
        this.noDataLayout = noDataLayout;
        setContainedBinding(this.noDataLayout);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}

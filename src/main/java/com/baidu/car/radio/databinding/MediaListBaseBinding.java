/*
 * Declares the view handles shared by media list bindings: an included LoadErrorBinding held in
 * titleBar, an included TitleBarBinding held in loadErrorLayout, a loading view, an
 * InnerRecyclerView and a SmartRefreshLayout, plus the bindable BaseMediaListViewModel. Subclasses
 * locate the views and pass them to the constructor. setViewModel is abstract, so each subclass
 * decides how a new view model marks its bindings dirty.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.medialist.BaseMediaListViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MediaListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LoadErrorBinding titleBar;
    @NonNull
    public final View loadingView;
    @NonNull
    public final InnerRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TitleBarBinding loadErrorLayout;
    @Bindable
    protected BaseMediaListViewModel mViewModel;

    protected MediaListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LoadErrorBinding titleBar,
                                   View layoutLoading, InnerRecyclerView recyclerView,
                                   SmartRefreshLayout refreshLayout, TitleBarBinding loadErrorLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        // Each included layout has its own binding, and setContainedBinding registers it with this
        // binding as its container.
        setContainedBinding(titleBar);
        this.loadingView = layoutLoading;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.loadErrorLayout = loadErrorLayout;
        setContainedBinding(loadErrorLayout);
    }

    public abstract void setViewModel(@Nullable BaseMediaListViewModel viewModel);
}

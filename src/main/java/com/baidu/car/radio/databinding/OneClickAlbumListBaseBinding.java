/*
 * Declares the view handles for a one-click album list bound to an AudioOneClickViewModel: a
 * LinearLayout container, an included LoadErrorBinding, a loading view, an InnerRecyclerView, a
 * SmartRefreshLayout and an included TitleBarBinding. Subclasses locate the views and pass them
 * in. setViewModel is abstract, so each subclass decides how a new view model marks its bindings
 * dirty.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class OneClickAlbumListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LoadErrorBinding loadErrorLayout;
    @NonNull
    public final View loadingView;
    @NonNull
    public final InnerRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TitleBarBinding titleBar;
    @Bindable
    protected AudioOneClickViewModel mViewModel;

    protected OneClickAlbumListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout container, LoadErrorBinding loadErrorLayout,
                                           View layoutLoading, InnerRecyclerView recyclerView,
                                           SmartRefreshLayout refreshLayout, TitleBarBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadErrorLayout = loadErrorLayout;
        // Each included layout's binding is registered with setContainedBinding, which makes this
        // binding its container.
        setContainedBinding(loadErrorLayout);
        this.loadingView = layoutLoading;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        // The layoutLoading argument is stored as loadingView.
        setContainedBinding(titleBar);
    }

    public abstract void setViewModel(@Nullable AudioOneClickViewModel viewModel);
}

/*
 * Abstract binding that holds final references to a layout's list container, included load-error
 * and title-bar bindings, loading view, recycler and refresh layout, plus a purchased-album view
 * model. The references are fixed at construction. The view model arrives only through
 * setViewModel, which a concrete subclass implements to store it and schedule a rebind.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BasePurchasedAlbumBinding extends ViewDataBinding {

    public final android.widget.LinearLayout albumListLayout;
    public final com.baidu.car.radio.databinding.LoadErrorBinding errorLayout;
    public final android.view.View loadingView;
    public final com.baidu.car.radio.view.InnerRecyclerView recyclerView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final com.baidu.car.radio.databinding.TitleBarBinding titleBar;
    protected com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedViewModel mViewModel;

    protected BasePurchasedAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout albumListLayout
        , com.baidu.car.radio.databinding.LoadErrorBinding errorLayout
        , android.view.View loadingView
        , com.baidu.car.radio.view.InnerRecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , com.baidu.car.radio.databinding.TitleBarBinding titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumListLayout = albumListLayout;
        this.errorLayout = errorLayout;
        // Attaching each included binding to this parent makes it part of this binding's
        // rebinding; the title bar gets the same call below.
        setContainedBinding(this.errorLayout);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }

    public abstract void setViewModel(com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedViewModel viewModel);
}

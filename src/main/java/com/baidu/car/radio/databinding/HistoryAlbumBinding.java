/*
 * Abstract binding that keeps final references to the views of an inflated recent-play layout,
 * including two included bindings for the load-error view and the title bar. It declares two
 * binding variables: an ObservableBoolean loading flag and the recent-play view model. Both live
 * in protected fields that only the abstract setters fill, so a concrete subclass decides how a
 * new value is stored and when views are rebound.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HistoryAlbumBinding extends ViewDataBinding {

    public final android.widget.ImageView playIcon;
    public final android.widget.LinearLayout historyLayout;
    public final com.baidu.car.radio.databinding.LoadErrorBinding errorLayout;
    public final android.view.View loadingView;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout editLayout;
    public final android.widget.LinearLayout actionLayout;
    public final com.baidu.car.radio.view.InnerRecyclerView recyclerView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final com.baidu.car.radio.databinding.TitleBarBinding titleBar;
    public final android.widget.TextView emptyText;
    /**
     * The constructor does not touch these variables, so they stay null until the matching setter
     * is called.
     */
    protected androidx.databinding.ObservableBoolean loading;
    protected com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayViewModel viewModel;

    protected HistoryAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView playIcon
        , android.widget.LinearLayout historyLayout
        , com.baidu.car.radio.databinding.LoadErrorBinding errorLayout
        , android.view.View loadingView
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout editLayout
        , android.widget.LinearLayout actionLayout
        , com.baidu.car.radio.view.InnerRecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , com.baidu.car.radio.databinding.TitleBarBinding titleBar
        , android.widget.TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playIcon = playIcon;
        this.historyLayout = historyLayout;
        this.errorLayout = errorLayout;
        // Registering the included error binding as contained ties it to this parent binding;
        // titleBar is registered the same way below, while the plain views need no such call.
        setContainedBinding(this.errorLayout);
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.editLayout = editLayout;
        this.actionLayout = actionLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
        this.emptyText = emptyText;
    }

    public abstract void setLoading(androidx.databinding.ObservableBoolean loading);

    public abstract void setViewModel(com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayViewModel viewModel);
}

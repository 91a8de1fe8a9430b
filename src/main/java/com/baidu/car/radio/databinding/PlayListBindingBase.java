/*
 * Holds the view references of a play list layout whose content sits in a FrameLayout container,
 * together with an included load-error binding and the bindable loadState. A subclass passes the
 * inflated views to the constructor, once, and implements setLoadState() to store and observe the
 * state. Every view field is final and set only in that constructor.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.PlayView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PlayListBindingBase extends ViewDataBinding {

    @NonNull
    public final PlayView btnPlay;
    @NonNull
    public final ImageView imgBackground;
    @NonNull
    public final ImageView imgForeground;
    @NonNull
    public final FrameLayout container;
    /**
     * This is an included layout's binding, not a View. It is passed to setContainedBinding() as soon as it is
     * assigned.
     */
    @NonNull
    public final TextOnlyBinding layoutLoadError;
    /**
     * Plain view for the loading indicator, shown or hidden as a whole.
     */
    @NonNull
    public final View layoutLoading;
    @NonNull
    public final InnerRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView txtTitle;

    /**
     * Bindable so a subclass can read it during its binding pass; it stays null until it is
     * assigned.
     */
    @Bindable
    protected ObservableField<LoadState> mLoadState;

    /**
     * Stores each view as given; localFieldCount goes to ViewDataBinding as the number of
     * observable slots the subclass may register.
     */
    protected PlayListBindingBase(Object bindingComponent, View root, int localFieldCount
        , PlayView btnPlay
        , ImageView imgBackground
        , ImageView imgForeground
        , FrameLayout container
        , TextOnlyBinding layoutLoadError
        , View layoutLoading
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView txtTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnPlay = btnPlay;
        this.imgBackground = imgBackground;
        this.imgForeground = imgForeground;
        this.container = container;
        this.layoutLoadError = layoutLoadError;
        setContainedBinding(this.layoutLoadError);
        this.layoutLoading = layoutLoading;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.txtTitle = txtTitle;
    }

    /**
     * The subclass supplies how the state is stored, registered for changes and rebound.
     */
    public abstract void setLoadState(@Nullable ObservableField<LoadState> loadState);
}

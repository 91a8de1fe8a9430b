/*
 * Holds the views of a home list screen (root, included large error layout, loading view and
 * RecyclerView) and the HomeAudioViewModel a subclass binds to them. The included error binding is
 * attached as a child through setContainedBinding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.audio.home.HomeAudioViewModel;

public abstract class HomeListBaseBinding extends ViewDataBinding{
    public final LoadErrorBinding loadErrorLayout;
    public final View loadingView;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    protected HomeAudioViewModel viewModel;

    protected HomeListBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , LoadErrorBinding loadErrorLayout
        , View loadingView
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.loadErrorLayout = loadErrorLayout;
        setContainedBinding(this.loadErrorLayout);
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the view model, mark it dirty and schedule a rebind.
     */
    public abstract void setHomeViewModel(HomeAudioViewModel ViewModel);

}

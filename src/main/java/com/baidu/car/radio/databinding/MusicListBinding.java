/*
 * Holds the typed view fields of a music list screen (root layout, included error layout, loading
 * view and a GestureRecyclerView list), plus the HomeMusicViewModel that a subclass binds through
 * setViewModel.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.home.music.HomeMusicViewModel;
import com.baidu.car.radio.view.GestureRecyclerView;

public abstract class MusicListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final LoadErrorBinding loadErrorLayout;
    public final View loadingView;
    public final GestureRecyclerView musicList;
    protected HomeMusicViewModel mViewModel;

    protected MusicListBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, LoadErrorBinding loadErrorLayout, View loadingView, GestureRecyclerView musicList) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.loadErrorLayout = loadErrorLayout;
        // Makes this binding the container of the error include, so the include's rebind requests
        // are routed through this binding.
        setContainedBinding(this.loadErrorLayout);
        this.loadingView = loadingView;
        this.musicList = musicList;
    }

    public abstract void setViewModel(HomeMusicViewModel viewModel);
}

/*
 * Holds the typed views of a news list screen (root layout, included error layout, loading view
 * and a RecyclerView), plus the NewsViewModel that a subclass binds through setViewModel.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.home.news.NewsViewModel;

public abstract class NewsListBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final LoadErrorBinding loadErrorLayout;
    public final View loadingView;
    public final RecyclerView newsList;
    protected NewsViewModel mViewModel;

    protected NewsListBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, LoadErrorBinding loadErrorLayout, View loadingView, RecyclerView newsList) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.loadErrorLayout = loadErrorLayout;
        // Registers the error include as contained in this binding, so its rebind requests go
        // through this one.
        setContainedBinding(this.loadErrorLayout);
        this.loadingView = loadingView;
        this.newsList = newsList;
    }

    public abstract void setViewModel(NewsViewModel viewModel);
}

/*
 * Abstract holder of typed references to the five views of a layout. RecyclerLoadingBinding maps
 * them and passes them to the constructor, which stores each one once.
 */
package com.baidu.car.radio.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RecyclerBaseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageBack;
    @NonNull
    public final com.baidu.car.radio.view.InnerRecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout titleView;
    @NonNull
    public final android.widget.FrameLayout viewBack;
    @NonNull
    public final android.view.View viewLoading;

    /**
     * Parameters run in alphabetical field order. imageBack receives the view whose id is iv_back
     * in RecyclerLoadingBinding, and localFieldCount goes straight to the base class.
     */
    protected RecyclerBaseBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount, android.widget.ImageView imageBack, com.baidu.car.radio.view.InnerRecyclerView recyclerView, android.widget.RelativeLayout titleView, android.widget.FrameLayout viewBack, android.view.View viewLoading) {
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.viewBack = viewBack;
        this.viewLoading = viewLoading;
    }
}

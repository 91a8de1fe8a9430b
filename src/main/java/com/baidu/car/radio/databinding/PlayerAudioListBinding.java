/*
 * Base binding for a layout with a RecyclerView and a loading view. It stores the two references
 * passed in by a subclass constructor and forwards the local field count to ViewDataBinding.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlayerAudioListBinding extends ViewDataBinding {

    // 绑定的view
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View loadingView;

    protected PlayerAudioListBinding(Object bindingComponent, View root, int localFieldCount,
                               RecyclerView recyclerView, View loadingView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }
}

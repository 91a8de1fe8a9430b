package com.baidu.car.radio.audio.home.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.adapter.binding.BaseBindingHolder;

/**
 * Binding holder that keeps a lifecycle owner.
 *
 * @param <B> binding
 * @param <D> data
 */
abstract class LifecycleBindingViewHolder<B extends ViewDataBinding, D> extends BaseBindingHolder<B, D> {

    /**
     * CategoryTabViewHolder hands this owner's Lifecycle to its FragmentStateAdapter.
     */
    protected final LifecycleOwner lifecycleOwner;

    public LifecycleBindingViewHolder(B dataBinding, LifecycleOwner owner) {
        super(dataBinding);
        this.lifecycleOwner = owner;
    }
}

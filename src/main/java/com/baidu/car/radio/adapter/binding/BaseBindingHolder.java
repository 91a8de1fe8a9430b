/*
 * Base RecyclerView holder for a data-binding layout: bind stores the item, wires a click on the
 * root view, lets the subclass fill the binding in bindItem, then flushes pending bindings. Clicks
 * go through handleClick to the OnItemClickListener set on the holder, which gets the adapter
 * position and the stored data unless the subclass reports itself disabled.
 */
package com.baidu.car.radio.adapter.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.adapter.listener.OnItemClickListener;

public abstract class BaseBindingHolder<B extends ViewDataBinding, D> extends RecyclerView.ViewHolder {

    private B binding;
    private D data;
    private OnItemClickListener<D> listener;

    public BaseBindingHolder(B binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * Reads the data and position at click time, so a click reports the holder's current item;
     * nothing happens when isDisabled is true or no listener is set.
     */
    private static final void handleClick(BaseBindingHolder holder, View v) {
        if (!holder.isDisabled()) {
            OnItemClickListener listener = holder.getListener();
            if (listener != null) {
                Object data = holder.getData();
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemClick(adapterPosition, data);
            }
        }
    }

    protected abstract boolean isDisabled();

    protected abstract void bindItem();

    /**
     * Stores the data and sets the root click listener. The subclass then fills the binding before
     * binding.executePendingBindings() is called.
     */
    public final <T> void bind(T data) {
        this.data = (D) data;
        B binding = this.binding;
        if (binding != null) {
            View view = binding.getRoot();
            if (view != null) {
                BaseBindingHolder holder = this;
                // setOnClickListener replaces any earlier listener on the root, so rebinding a
                // recycled holder does not stack listeners.
                view.setOnClickListener((View v2) -> {
                    handleClick(holder, v2);
                });
            }
        }
        bindItem();
        B binding2 = this.binding;
        if (binding2 != null) {
            binding2.executePendingBindings();
        }
    }

    protected void onBound() {
    }

    protected final B getBinding() {
        return binding;
    }

    protected final D getData() {
        return data;
    }

    protected final OnItemClickListener<D> getListener() {
        return listener;
    }

    /**
     * Runs onBound, which is empty here, so refresh does nothing unless a subclass overrides it.
     */
    public final void refresh() {
        onBound();
    }

    /**
     * Same effect as setOnItemClickListener; both write the one listener field.
     */
    protected final void setMOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener<D> onItemClickListener) {
        listener = onItemClickListener;
    }
}

/*
 * Keeps its own list of items, which setData, addData, clear and removeAt change; all but removeAt
 * notify the list. onCreateViewHolder takes the layout from the ItemTypeProvider when one is set,
 * otherwise layoutId, inflates it and hands the view to the ViewHolderCreator; the creator is
 * called without a null check, so it has to be set before the first holder is built. Each item
 * view gets a click listener that looks up the position and item when clicked. The RecyclerView is
 * remembered from attach to detach so a click can pass it as the parent.
 */
package com.baidu.android.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter configured by chained setters: one item layout (setLayoutId) or several
 * (setItemTypeProvider), the holder creator, and the item click listener. Clicks are delivered
 * while item clicks are enabled, which they are unless switched off.
 */
public class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    /**
     * Data is copied in with addAll, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<T> items = new ArrayList<>();
    private int layoutId;
    private ItemTypeProvider<T> itemTypeProvider;
    private ViewHolderCreator<? extends VH> viewHolderCreator;
    private OnItemClickListener<T> onItemClickListener;
    private boolean itemClickEnabled = true;
    /**
     * Null while detached; a click then passes null as the parent.
     */
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter<T, VH> setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BaseRecyclerAdapter<T, VH> setItemTypeProvider(ItemTypeProvider<T> itemTypeProvider) {
        this.itemTypeProvider = itemTypeProvider;
        return this;
    }

    public BaseRecyclerAdapter<T, VH> setViewHolderCreator(ViewHolderCreator<? extends VH> creator) {
        this.viewHolderCreator = creator;
        return this;
    }

    public BaseRecyclerAdapter<T, VH> setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public void setItemClickEnabled(boolean enabled) {
        this.itemClickEnabled = enabled;
    }

    /** Replaces the items; null clears them. */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Notifies the whole list, since the old and new sizes may differ.
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Example: with 5 items, adding 3 appends them at 5 to 7 and notifies an insert of 3
        // starting at 5.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Removes the item at the position without notifying; the caller notifies. */
    public void removeAt(int position) {
        // An index outside 0 to size-1 is ignored.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a provider every item has view type 0, the one type that layoutId serves.
        return itemTypeProvider == null ? 0 : itemTypeProvider.getItemViewType(items, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = itemTypeProvider == null ? layoutId : itemTypeProvider.getLayoutId(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final VH holder = viewHolderCreator.create(view, viewType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not when the holder is built, because a holder is rebound to
                // other positions; it is NO_POSITION while the item has been removed or is waiting
                // for a layout.
                int position = holder.getBindingAdapterPosition();
                if (itemClickEnabled && onItemClickListener != null
                        && position != RecyclerView.NO_POSITION) {
                    // Clicks while disabled or with no listener are dropped; the item comes from
                    // the current list at that position.
                    onItemClickListener.onItemClick(recyclerView, v, position, items.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindData(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full rebind; with payloads only bindPayloads runs and the holder
        // keeps the data it last bound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindPayloads(payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

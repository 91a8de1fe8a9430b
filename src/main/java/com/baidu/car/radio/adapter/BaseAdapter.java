/*
 * Base RecyclerView adapter that keeps its items in one list; subclasses supply
 * createItemViewHolder and bindViewHolder, and onBindViewHolder looks up the item at the position
 * and passes it along with the holder. Every change calls notifyDataSetChanged, so the whole list
 * is rebound.
 */
package com.baidu.car.radio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private List<T> items = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Linear scan with equals that returns the first match, or -1 for null or when nothing
     * matches.
     */
    public int indexOf(T data) {
        if (data != null) {
            for (int i = 0; i < items.size(); i++) {
                if (data.equals(items.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the backing list itself, so edits made through it skip notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    protected abstract void bindViewHolder(VH holder, T item, int position);

    /**
     * Replaces the contents in place, keeping the same list object that getItems may already have
     * handed out.
     */
    public void setItems(List<T> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the items; a null list only triggers a refresh.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Logger.error("BaseAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = items.get(position);
        bindViewHolder(holder, item, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}

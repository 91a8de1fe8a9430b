/*
 * Turns a list of RenderCategoryEntity items into RecyclerView rows. The base adapter's create and
 * bind hooks hand off to createHolder and bindHolder, which build CategoryViewHolder rows from one
 * fixed item layout and fill each row from its entity. The click listener and categoryId given at
 * construction are shared by every row: the listener is handed to each holder when it is created,
 * and the categoryId is passed on every bind.
 */
package com.baidu.car.radio.categorylist.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.categorylist.music.CategoryViewHolder;
import com.baidu.car.radio.common.ItemClickListener;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

public class MusicCategoryListAdapter extends BaseAdapter {
    private ItemClickListener<RenderCategoryEntity> listener;
    private final String categoryId;

    public MusicCategoryListAdapter(Context context,
                                    ItemClickListener<RenderCategoryEntity> listener,
                                    String categoryId) {
        super(context);
        this.listener = listener;
        this.categoryId = categoryId;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object dataItem, int position) {
        // Both casts assume every row came from createHolder and every data item is a
        // RenderCategoryEntity. Any other type throws ClassCastException here.
        bindHolder((CategoryViewHolder)holder, (RenderCategoryEntity)dataItem, position);
    }

    protected void bindHolder(CategoryViewHolder holder, RenderCategoryEntity src, int position) {
        Logger.debug("MusicCategoryListAdapter", "bindHolder() called with: holder = [" + holder + "], src = [" + src + "], position = [" + position + "]");
        holder.bind(position, src, categoryId);
    }

    protected CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.music_category_list_item_layout,
                null);
        CategoryViewHolder holder = new CategoryViewHolder(context, itemLayout);
        holder.setOnItemClickListener(listener);
        return holder;
    }
}

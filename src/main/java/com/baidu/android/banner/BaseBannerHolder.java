package com.baidu.android.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one page of a banner (a horizontally paged list).
 */
public abstract class BaseBannerHolder<T> extends RecyclerView.ViewHolder {

    public BaseBannerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public final void bind(T data, int position) {
        bindItem(itemView, data, position);
    }

    protected abstract void bindItem(View view, T data, int position);
}

package com.baidu.android.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Holder of one item of a {@link BaseRecyclerAdapter}: bindData shows a whole item, bindPayloads
 * a partial change (the payloads given to notifyItemChanged).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected abstract void bindData(T data, int position);

    /** Without an override a partial change is ignored. */
    protected void bindPayloads(List<Object> payloads) {
    }
}

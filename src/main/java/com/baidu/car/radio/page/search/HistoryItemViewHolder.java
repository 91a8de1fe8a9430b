/*
 * Shows one saved search keyword in a list row and reports taps on the row's delete view to a
 * listener, passing the row's current adapter position.
 */
package com.baidu.car.radio.page.search;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;

/**
 * One keyword of the search history (item_search_history): the keyword and its delete button.
 */
public class HistoryItemViewHolder extends BaseViewHolder<String> {
    /** Delete of the keyword at an adapter position. */
    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    private final TextView tvText;
    private ItemDeleteListener listener;

    public HistoryItemViewHolder(View itemView) {
        super(itemView);
        tvText = itemView.findViewById(R.id.tv_text);
        itemView.findViewById(R.id.v_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getBindingAdapterPosition();
                if (listener != null && position >= 0) {
                    listener.onItemDelete(position);
                }
            }
        });
    }

    /**
     * Returns the holder so the adapter can create it and set the listener in one expression; taps
     * before this call are ignored.
     */
    public HistoryItemViewHolder setListener(ItemDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void bindData(String keyword, int position) {
        tvText.setText(keyword);
    }
}

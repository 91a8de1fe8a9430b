package com.baidu.car.radio.page.main;

import android.view.View;

import com.baidu.android.recyclerview.BaseViewHolder;

/**
 * Tile of an entry whose view type no layout knows (item_default): shown empty.
 */
public class DefaultViewHolder extends BaseViewHolder<MediaEntry> {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(MediaEntry data, int position) {
    }
}

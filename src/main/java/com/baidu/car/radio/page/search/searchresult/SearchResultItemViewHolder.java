/*
 * Binds one search-result row: the constructor has ButterKnife fill the title and subtitle text
 * views, and bindData copies the item's title and subtitle into them.
 */
package com.baidu.car.radio.page.search.searchresult;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.car.radio.R;

public class SearchResultItemViewHolder extends BaseViewHolder<SearchResultContract.SearchResultItem> {
    TextView tvTitle;
    TextView tvSubTitle;

    public SearchResultItemViewHolder(View itemView) {
        super(itemView);
        // Must run before bindData, because both text views stay null until binding fills them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(SearchResultContract.SearchResultItem data, int index) {
        tvTitle.setText(data.getTitle());
        tvSubTitle.setText(data.getSubTitle());
    }
}

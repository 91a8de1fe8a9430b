/*
 * List row bean; viewType 1 selects NewsItemViewHolder in ListItemDataAdapter.
 */
package com.baidu.car.radio.home.news.bean;

public class RecommendItem extends NewsListItem {
    {
        viewType = 1;
    }
}

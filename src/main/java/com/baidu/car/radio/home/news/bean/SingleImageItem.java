/*
 * List row bean; viewType 3 selects NewsSingleItemViewHolder in ListItemDataAdapter.
 */
package com.baidu.car.radio.home.news.bean;

public class SingleImageItem extends NewsListItem {
    {
        viewType = 3;
    }
}

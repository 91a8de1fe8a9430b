/*
 * Module section bean; viewType 5 selects NewsSingleImgCardViewHolder in the feed.
 */
package com.baidu.car.radio.home.news.bean;

import java.util.List;

public class ModuleEntity extends NewsItem {
    public String sectionTitle;
    public List<NewsListItem> items;

    {
        viewType = 5;
    }
}

/*
 * Recommend section bean; viewType 1 selects NewsRecommendCardViewHolder in the feed.
 */
package com.baidu.car.radio.home.news.bean;

import java.util.List;

public class RecommendEntity extends NewsItem {
    public String sectionTitle;
    public List<NewsListItem> items;

    {
        viewType = 1;
    }
}

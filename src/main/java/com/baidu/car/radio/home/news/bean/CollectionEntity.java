/*
 * Collection card bean; viewType 3 selects CollectionCardHolder in the feed.
 */
package com.baidu.car.radio.home.news.bean;

public class CollectionEntity extends NewsItem {

    public String imageUrl;
    {
        viewType = 3;
    }
}

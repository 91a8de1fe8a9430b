/*
 * Album card bean; viewType 4 routes it to AlbumCardHolder.
 */
package com.baidu.car.radio.home.news.bean;

public class AlbumEntity extends NewsItem {

    public String imageUrl;
    public int trackCount;

    public AlbumEntity() {
        viewType = 4;
    }
}

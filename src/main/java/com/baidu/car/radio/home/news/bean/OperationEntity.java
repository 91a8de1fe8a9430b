/*
 * Operation banner bean whose url is the cover image; its viewType is 6.
 */
package com.baidu.car.radio.home.news.bean;

public class OperationEntity extends NewsItem {

    public String url;
    {
        viewType = 6;
    }
}

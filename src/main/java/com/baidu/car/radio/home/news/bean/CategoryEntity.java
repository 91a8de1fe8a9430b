/*
 * Category card bean with viewType 2; each CategoryItem's name and id become one pager page.
 */
package com.baidu.car.radio.home.news.bean;

import java.util.List;

public class CategoryEntity extends NewsItem {

    public static class CategoryItem {
        public String name;
        public String value;
        public String id;
    }

    public List<CategoryItem> items;

    {
        viewType = 2;
    }
}

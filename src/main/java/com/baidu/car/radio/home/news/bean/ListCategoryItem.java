/*
 * List row bean; viewType 2 selects CategoryListHolder in ListItemDataAdapter.
 */
package com.baidu.car.radio.home.news.bean;

public class ListCategoryItem extends NewsListItem {
    {
        viewType = 2;
    }
}

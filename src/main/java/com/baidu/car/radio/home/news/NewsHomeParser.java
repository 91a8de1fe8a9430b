/*
 * Turns the news home page response into the ordered list of items the home page adapter shows.
 * The response has category groups by position: group 0 supplies one recommend card, group 2
 * supplies one card per category, and group 1 supplies one category row of at most six entries.
 * Every item is tagged with the page type as its module.
 */
package com.baidu.car.radio.home.news;

import com.baidu.car.radio.home.news.bean.CategoryEntity;
import com.baidu.car.radio.home.news.bean.ModuleEntity;
import com.baidu.car.radio.home.news.bean.NewsItem;
import com.baidu.car.radio.home.news.bean.OperationEntity;
import com.baidu.car.radio.home.news.bean.RecommendEntity;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页数据解析.
 */
public final class NewsHomeParser {
    /**
     * parse the data of home page.
     */
    public static List<NewsItem> parseHomePage(RenderHomePage data) {
        // Output order is recommend, then the group-2 cards, then the category row. For example,
        // groups holding 1, 8 and 2 categories produce 4 items: the recommend card, 2 cards, and a
        // row of 6 categories.
        List<NewsItem> result = new ArrayList<>();

        //第一类，推荐模块，只有一条数据
        List<HomeItem<Category>> items = data == null ? null : data.getItems().getCategorys();
        HomeItem<Category> firstItem = ListUtils.getOrNull(items, 0);
        List<Category> first = firstItem == null ? null : firstItem.getItem();
        // Only the first category of group 0 is used; if it is missing, no recommend card is
        // added.
        Category recommendData = ListUtils.getOrNull(first, 0);
        if (recommendData != null) {
            RecommendEntity data1 = new RecommendEntity();
            data1.title = recommendData.getTitle();
            data1.coverUrl = recommendData.getImage();
            data1.url = recommendData.getUrl();
            data1.module = data.getType();
            data1.mappingKey = recommendData.getCategoryId();

            result.add(data1);
        }

        //第三类，按类型生成运营位或模块
        HomeItem<Category> third = ListUtils.getOrNull(items, 2);
        Iterables.forEach(third == null ? null : third.getItem(),
                category -> addCategoryItem(data, result, category));

        //第二类，分类模块，最多取6个分类
        HomeItem<Category> second = ListUtils.getOrNull(items, 1);
        List<Category> secondData = second == null ? null : second.getItem();
        // Caps the row at 6 entries; an absent or empty group 1 adds no category row.
        int secondLength = secondData == null ? 0 : Math.min(secondData.size(), 6);
        if (secondLength > 0) {
            CategoryEntity entity = new CategoryEntity();
            entity.items = new ArrayList<>();
            for (int i = 0; i < secondLength; i++) {
                Category item = secondData.get(i);
                CategoryEntity.CategoryItem item1 = new CategoryEntity.CategoryItem();
                item1.name = item.getTitle();
                item1.value = item.getUrl();
                item1.id = item.getCategoryId();
                entity.items.add(item1);
            }

            entity.module = data.getType();
            result.add(entity);
        }

        return result;
    }

    /**
     * Categories of type WEBVIEW become operation cards whose image goes to url and whose url goes
     * to link. Any other type becomes a module card with the image as coverUrl and the url as url.
     */
    private static void addCategoryItem(RenderHomePage data, List<NewsItem> result, Category category) {
        NewsItem newsEntity;
        if ("WEBVIEW".equals(category.getCategoryType())) {
            OperationEntity entity = new OperationEntity();
            newsEntity = entity;
            entity.mappingKey = category.getCategoryId();
            entity.title = category.getTitle();
            entity.url = category.getImage();
            entity.link = category.getUrl();
            entity.module = data.getType();
        } else {
            ModuleEntity entity = new ModuleEntity();
            newsEntity = entity;
            entity.mappingKey = category.getCategoryId();
            entity.title = category.getTitle();
            entity.coverUrl = category.getImage();
            entity.url = category.getUrl();
            entity.module = data.getType();
        }
        result.add(newsEntity);
    }
}

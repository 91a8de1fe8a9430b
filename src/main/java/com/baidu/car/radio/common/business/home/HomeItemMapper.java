/*
 * Converts network category and album beans into the HomeItemEntity shape used by the home screen.
 * Categories map recursively, so nested sub-categories become nested item lists. Albums map to
 * leaf items with no item list, and a null input to either public method yields null.
 */
package com.baidu.car.radio.common.business.home;

import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for HomeItemEntity.
 */
public class HomeItemMapper {

    /**
     * Sub-categories always become a list, empty when there are none. The pay type is set to an
     * empty string because categories carry none.
     */
    public static HomeItemEntity fromCategory(Category category) {
        if (category == null) {
            return null;
        }
        HomeItemEntity item = new HomeItemEntity();
        item.setId(category.getCategoryId());
        item.setTitle(category.getTitle());
        item.setSubtitle(category.getTitleSubtext());
        item.setLinkUrl(category.getUrl());
        item.setNumeration(category.getNumeration());
        item.setCoverUrl(category.getImage());
        item.setItemList(fromCategoryList(category.getCategories()));
        item.setPayType("");
        return item;
    }

    /**
     * Albums are leaves, so itemList stays null rather than empty. Readers must therefore handle
     * both null and empty lists across the two kinds. The subtitle comes from titleSubtext1 and
     * the link from the album play URL.
     */
    public static HomeItemEntity fromAlbumList(HomePageAlbumList albumList) {
        if (albumList == null) {
            return null;
        }
        HomeItemEntity item = new HomeItemEntity();
        item.setId(albumList.getAudioAlbumId());
        item.setTitle(albumList.getTitle());
        item.setSubtitle(albumList.getTitleSubtext1());
        item.setLinkUrl(albumList.getAlbumPlayUrl());
        item.setNumeration(albumList.getNumeration());
        item.setCoverUrl(albumList.getImageUrl());
        item.setItemList(null);
        item.setPayType(albumList.getPayType());
        return item;
    }

    /**
     * Applies the same field mapping as fromCategory to each element and recurses into each
     * child's categories, so the recursion depth equals the nesting depth of the data. Null or
     * empty input gives an empty list, and a null element throws NullPointerException.
     */
    private static List<HomeItemEntity> fromCategoryList(List<Category> categoryList) {
        List<HomeItemEntity> itemList = new ArrayList<>();
        if (!ListUtils.isEmpty(categoryList)) {
            for (Category category : categoryList) {
                HomeItemEntity item = new HomeItemEntity();
                item.setId(category.getCategoryId());
                item.setTitle(category.getTitle());
                item.setSubtitle(category.getTitleSubtext());
                item.setLinkUrl(category.getUrl());
                item.setNumeration(category.getNumeration());
                item.setCoverUrl(category.getImage());
                item.setItemList(fromCategoryList(category.getCategories()));
                item.setPayType("");
                itemList.add(item);
            }
        }
        return itemList;
    }
}

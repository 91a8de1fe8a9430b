/*
 * Turns a home page response into the ordered list of typed wrappers that HomeRadioAdapter draws.
 * collectHomeItems merges the album and category groups and sorts them by numeration.
 * buildRadioItems then takes the first album group numbered 1 (type 1), adds empty favourite (type
 * 4) and location (type 0) entries, takes the first album group numbered 2 (type 2), and appends
 * one type 3 wrapper for each non-empty category group. Finally, the category wrappers are
 * numbered 0, 1, 2 and so on in list order.
 */
package com.baidu.car.radio.radio.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.common.business.home.HomeItemMapper;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageItems;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A util for mapping the RadioHomePage to RadioItem
 */
public final class HomeRadioDataMapper {

    /**
     * Map the {@link RenderHomePage} to List of {@link RadioItemWrapper}
     *
     * @param renderHomePage homePage
     * @return List of {@link RadioItemWrapper}
     */
    public static List<RadioItemWrapper> mapToRadioItems(final RenderHomePage renderHomePage) {
        final List<HomeItem> items = collectHomeItems(renderHomePage);
        return buildRadioItems(items);
    }

    /**
     * Example: albums numbered 1 and 2 plus two category groups give types [1, 4, 0, 2, 3, 3], and
     * the two category wrappers get indexes 0 and 1. With no album group numbered 1 or 2, the list
     * still starts [4, 0]. Null or empty input returns null, not an empty list.
     */
    private static List<RadioItemWrapper> buildRadioItems(@Nullable final List<HomeItem> items) {
        if (ListUtils.isEmpty(items)) {
            return null;
        }
        final List<RadioItemWrapper> radioItems = new ArrayList<>();

        for (HomeItem item : items) {
            // Item types are matched against the bean's simple class name. Every album group is
            // mapped, but only one numbered 1 is kept, and the loop stops at the first such group.
            if (item.getItemType().equals(HomePageAlbumList.class.getSimpleName())) {
                final List<HomePageAlbumList> albumList = item.getItem();
                if (ListUtils.isEmpty(albumList)) {
                    continue;
                }
                final List<Object> centerLayoutItems = new ArrayList<>();
                for (HomePageAlbumList homePageAlbumList : albumList) {
                    centerLayoutItems.add(HomeItemMapper.fromAlbumList(homePageAlbumList));
                }
                if (item.getNumeration() == 1) {
                    radioItems.add(new RadioItemWrapper(1, centerLayoutItems));
                    break;
                }
            }
        }

        // These two entries carry new, empty entities and are added whenever the input is
        // non-empty, so the result is never empty from here on.
        RenderCategoryEntity favoritedRadioItem = new RenderCategoryEntity();
        radioItems.add(new RadioItemWrapper(4, favoritedRadioItem));

        RenderCategoryEntity locationRadioItem = new RenderCategoryEntity();
        radioItems.add(new RadioItemWrapper(0, locationRadioItem));

        // Same scan as above, this time for the album group numbered 2, which therefore lands
        // after the favourite and location entries.
        for (HomeItem item : items) {
            if (item.getItemType().equals(HomePageAlbumList.class.getSimpleName())) {
                final List<HomePageAlbumList> albumList = item.getItem();
                if (ListUtils.isEmpty(albumList)) {
                    continue;
                }
                final List<Object> centerLayoutItems = new ArrayList<>();
                for (HomePageAlbumList homePageAlbumList : albumList) {
                    centerLayoutItems.add(HomeItemMapper.fromAlbumList(homePageAlbumList));
                }
                if (item.getNumeration() == 2) {
                    radioItems.add(new RadioItemWrapper(2, centerLayoutItems));
                    break;
                }
            }
        }

        // Category groups are added in sorted order, one wrapper per group. addCategoryItems skips
        // groups whose list is empty.
        for (HomeItem item : items) {
            if (item.getItemType().equals(Category.class.getSimpleName())) {
                addCategoryItems(item, radioItems);
            }
        }
        // A one-element array lets the lambda increment a shared counter, because locals captured
        // by a lambda must be effectively final.
        int[] categoryIndex = {0};
        Iterables.forEach(radioItems, wrapper -> assignCategoryIndex(categoryIndex, wrapper));
        return radioItems;
    }

    private static void addCategoryItems(@NonNull final HomeItem item,
                                         @NonNull final List<RadioItemWrapper> items) {
        final List<Category> categoryList = item.getItem();
        if (ListUtils.isEmpty(categoryList)) {
            return;
        }
        final List<Object> categoryItems = new ArrayList<>();
        for (final Category category : categoryList) {
            Logger.debug("HomeRadioDataMapper", "addCategoryItem: " + category);
            categoryItems.add(HomeItemMapper.fromCategory(category));
        }
        // All categories of one group go into a single wrapper, so each group becomes one row.
        items.add(new RadioItemWrapper(3, categoryItems));
    }

    private static int compareByNumeration(@NonNull final HomeItem item1,
                                           @NonNull final HomeItem item2) {
        // Sorts by ascending numeration: a negative result puts item1 first.
        return item1.getNumeration() - item2.getNumeration();
    }

    private static void assignCategoryIndex(@NonNull final int[] index,
                                            @NonNull final RadioItemWrapper wrapper) {
        // Only category wrappers use up an index, so other types between them leave no gaps in the
        // numbering.
        if (wrapper.getType() == 3) {
            wrapper.setIndex(index[0]);
            index[0]++;
        }
    }

    private static List<HomeItem> collectHomeItems(final RenderHomePage renderHomePage) {
        Logger.debug("HomeRadioDataMapper", "collect: renderHomePage = [" + renderHomePage + "]");
        if (renderHomePage == null) {
            return null;
        }
        final HomePageItems homePageItems = renderHomePage.getItems();

        final List<HomeItem> homeItems = new ArrayList<>();

        // Albums are added before categories. Because Collections.sort is stable, an album and a
        // category with equal numeration keep that order; for example, numerations 3, 1, 2 become
        // 1, 2, 3.
        final List<HomeItem<HomePageAlbumList>> albums = homePageItems.getAlbums();
        if (albums != null) {
            homeItems.addAll(albums);
        }
        // 获取首页分类
        final List<HomeItem<Category>> categorys = homePageItems.getCategorys();
        if (categorys != null) {
            homeItems.addAll(categorys);
        }

        if (homeItems.size() >= 2) {
            Collections.sort(homeItems, (first, second) -> compareByNumeration(first, second));
        }
        return homeItems;
    }
}

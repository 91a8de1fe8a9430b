/*
 * Converts a RenderHomePage into the flat wrapper list the adapter shows. Album-list and category
 * HomeItems are merged and sorted by numeration. Each item with data becomes a list of
 * HomeItemEntity, and addSection gives it a role by arrival order. Finally, album wrappers are
 * numbered in list order.
 */
package com.baidu.car.radio.home.music;

import com.baidu.car.radio.common.business.home.HomeItemMapper;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.sdk.base.functional.Filter;
import com.baidu.car.radio.sdk.base.functional.Transformer;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageItems;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicItemBuilder {
    /**
     * Example: items with numeration 3 (category), 1 (album), 2 (album) sort to album 1, album 2,
     * category. The first becomes the banner, the second the ranking and the third the category
     * section.
     */
    public static List<MusicItemWrapper> build(RenderHomePage homepage){
        List<HomeItem> allItems = collectHomeItems(homepage);
        return buildItems(allItems);
    }

    private static List<MusicItemWrapper> buildItems(List<HomeItem> allItems) {
        if(ListUtils.isEmpty(allItems)){
            // Null signals no home items at all. If items exist but all have empty data, the
            // result is an empty list instead.
            return null;
        }
        List<MusicItemWrapper> result = new ArrayList<>();
        for(HomeItem<?> item:allItems){
            final List<HomeItemEntity> items;
            // Matches by comparing the item's type string with the simple class name. Items of any
            // other type are skipped.
            if(item.getItemType().equals(HomePageAlbumList.class.getSimpleName())){
                // The payload is cast without a check, so a wrong element type fails only when
                // elements are read.
                List<HomePageAlbumList> data=(List<HomePageAlbumList>)item.getItem();
                if(ListUtils.isEmpty(data)){
                    continue;
                }
                items = new ArrayList<>();
                for(HomePageAlbumList data2 : data){
                    items.add(HomeItemMapper.fromAlbumList(data2));
                }
            }else if(item.getItemType().equals(Category.class.getSimpleName())){
                List<Category> data=(List<Category>) item.getItem();
                if(ListUtils.isEmpty(data)){
                    continue;
                }
                items = new ArrayList<>();
                for(Category data2 : data){
                    items.add(HomeItemMapper.fromCategory(data2));
                }
            } else{
                continue;
            }
            // Only items with non-empty data reach here, so every section has at least one entity.
            addSection(items, result);
        }
        // A one-element array lets the lambda advance a counter. Album wrappers get 0, 1, 2, and
        // the rest keep index 0.
        int[] index={0};
        Iterables.forEach(result, value -> {
            assignIndex(index, value);
        });
        return result;
    }

    private static List<HomeItem> collectHomeItems(RenderHomePage homepage) {
        List<HomeItem> list = new ArrayList<>();
        HomePageItems item = homepage.getItems();
        List<HomeItem<HomePageAlbumList>> albums = item.getAlbums();
        if (albums != null) {
            list.addAll(albums);
        }
        List<HomeItem<Category>> categorys = item.getCategorys();
        if (categorys != null) {
            list.addAll(categorys);
        }
        // Sorting is skipped for zero or one item.
        if (list.size() >= 2) {
            Collections.sort(list, (left, right) -> compareByNumeration(left, right));
        }
        return list;
    }

    private static void assignIndex(int[] index, MusicItemWrapper wrapper) {
        if (wrapper.getType() == MusicItemWrapper.TYPE_ALBUM) {
            wrapper.setIndex(index[0]);
            index[0]++;
        }
    }

    private static int compareByNumeration(HomeItem left, HomeItem right) {
        // Sorts ascending by numeration.
        return left.getNumeration() - right.getNumeration();
    }

    private static boolean isAlbum(MusicItemWrapper wrapper) {
        return wrapper.getType() == MusicItemWrapper.TYPE_ALBUM;
    }

    private static boolean isBanner(MusicItemWrapper wrapper) {
        return wrapper.getType() == MusicItemWrapper.TYPE_BANNER;
    }

    private static boolean isCategory(MusicItemWrapper wrapper) {
        return wrapper.getType() == MusicItemWrapper.TYPE_CATEGORY;
    }

    private static boolean isRanking(MusicItemWrapper wrapper) {
        return wrapper.getType() == MusicItemWrapper.TYPE_RANKING;
    }

    /**
     * The section role depends only on what is already in result. The first section becomes a
     * banner plus guess-like, favorite and recent cards. The second becomes ranking, the third
     * category, and the fourth one album wrapper per entity. Fifth and later sections are dropped.
     */
    private static void addSection(List<HomeItemEntity> items, List<MusicItemWrapper> result) {
        if (Iterables.anyMatch(result, (Filter<MusicItemWrapper>) wrapper -> isBanner(wrapper))) {
            if (!Iterables.anyMatch(result, (Filter<MusicItemWrapper>) wrapper -> isRanking(wrapper))) {
                result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_RANKING, items));
                return;
            }
            if (!Iterables.anyMatch(result, (Filter<MusicItemWrapper>) wrapper -> isCategory(wrapper))) {
                result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_CATEGORY, items));
                return;
            }
            if (!Iterables.anyMatch(result, (Filter<MusicItemWrapper>) wrapper -> isAlbum(wrapper))) {
                Iterables.addAllTransformed(result, items,
                        (Transformer<HomeItemEntity, MusicItemWrapper>) item -> wrapAlbum(item));
            }
        } else {
            result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_BANNER, items));
            result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_GUESS_LIKE));
            result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_FAVORITE));
            result.add(new MusicItemWrapper(MusicItemWrapper.TYPE_RECENT));
        }
    }

    private static MusicItemWrapper wrapAlbum(HomeItemEntity item) {
        return new MusicItemWrapper(MusicItemWrapper.TYPE_ALBUM, item);
    }
}

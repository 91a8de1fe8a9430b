/*
 * Turns a RenderHomePage into the ordered list of cards for the audio home screen. First,
 * processAlbums and processCategories convert the page's album groups and its first category group
 * into at most three cards held in fields. Each of these calls records the card's numeration in
 * orderMap. toHomeItems then sorts those cards by that order and inserts three fixed cards after
 * the daily recommend card. Next it replaces the second album card with its single albums and
 * appends two more fixed cards. The fields and the map are not reset between calls, so an instance
 * carries cards over into later calls.
 */
package com.baidu.car.radio.audio.home.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.net.bean.processor.Category;
import com.baidu.car.radio.sdk.net.bean.processor.HomeItem;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageAlbumList;
import com.baidu.car.radio.sdk.net.bean.processor.HomePageItems;
import com.baidu.car.radio.sdk.net.bean.processor.RenderHomePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListBuilder {

    private HomeAudioItem secondAlbumItem;
    private HomeAudioItem categoryItem;
    private HomeAudioItem recommendItem;
    /**
     * compareOrder unboxes these values, so every card it sorts must have an entry; each card is
     * added here as soon as it is created.
     */
    private final Map<HomeAudioItem, Integer> orderMap = new HashMap<>();

    private int compareOrder(HomeAudioItem lhs, HomeAudioItem rhs) {
        // Sorts ascending by recorded numeration.
        return orderMap.get(lhs) - orderMap.get(rhs);
    }

    private static int compareNumeration(HomeItem<HomePageAlbumList> lhs, HomeItem<HomePageAlbumList> rhs) {
        return lhs.getNumeration() - rhs.getNumeration();
    }

    @Nullable
    private static List<AudioItem> toAudioItems(@Nullable HomeItem<HomePageAlbumList> homeItem, int countLimit) {
        if (homeItem == null) {
            return null;
        }
        List<HomePageAlbumList> homePageAlbumLists = homeItem.getItem();
        if (homePageAlbumLists == null) {
            return null;
        }
        int size = homePageAlbumLists.size();
        if (size <= 0) {
            return null;
        }
        List<AudioItem> result = new ArrayList<>(size);
        int index = 0;
        for (HomePageAlbumList item : homePageAlbumLists) {
            result.add(
                    AudioItem.builder()
                            .setAlbumId(item.getAudioAlbumId())
                            .setImageUrl(item.getImageUrl())
                            .setPlayUrl(item.getAlbumPlayUrl())
                            .setIndex(++index)
                            .setPayType(item.getPayType())
                            .setSubtitle(item.getTitleSubtext1())
                            .setTitle(item.getTitle())
                            .build(6)
            );
            // a non-positive limit takes all albums
            if (countLimit > 0 && index == countLimit) {
                break;
            }
        }
        return result;
    }

    /**
     * Sorts the caller's list in place by numeration. The lowest group becomes the daily recommend
     * card (type 1, all albums), and the next one becomes the type 5 card with at most 6 albums;
     * any further groups are ignored.
     */
    private void processAlbums(@NonNull List<HomeItem<HomePageAlbumList>> homeItems) {
        int size = homeItems.size();
        if (size == 0) {
            return;
        }
        if (size > 1) {
            Collections.sort(homeItems, HomeListBuilder::compareNumeration);
        }
        HomeItem<HomePageAlbumList> item = homeItems.get(0);
        {
            List<AudioItem> audioItems = toAudioItems(item, -1);
            if (audioItems != null) {
                recommendItem = new HomeAlbumsItem(
                        1,
                        ResourceUtils.getString(R.string.audio_daily_recommend),
                        audioItems
                );
                orderMap.put(recommendItem, item.getNumeration());
            }
        }
        if (size == 1) {
            return;
        }
        item = homeItems.get(1);
        {
            List<AudioItem> audioItems = toAudioItems(item, 6);
            if (audioItems != null) {
                secondAlbumItem = new HomeAlbumsItem(
                        5,
                        "",
                        audioItems
                );
                orderMap.put(secondAlbumItem, item.getNumeration());
            }
        }
    }

    /**
     * Only the first category group is used, and at most its first 6 categories, so 9 categories
     * give 6 tiles; the card has type 7 and an empty title.
     */
    private void processCategories(@NonNull List<HomeItem<Category>> homeItems) {
        if (homeItems.size() == 0) {
            return;
        }
        HomeItem<Category> item = homeItems.get(0);
        List<Category> categories = item.getItem();
        if (categories == null) {
            return;
        }
        int size = categories.size();
        if (size <= 0) {
            return;
        }
        int max = Math.min(size, 6);
        List<HomeCategory> homeCategories = new ArrayList<>(max);
        for (int i = 0; i < max; ++i) {
            Category category = categories.get(i);
            homeCategories.add(HomeCategory.builder()
                    .setCategoryId(category.getCategoryId())
                    .setImage(category.getImage())
                    .setUrl(category.getUrl())
                    .setTitle(category.getTitle())
                    .build()
            );
        }
        categoryItem = new HomeCategoriesItem(
                7,
                "",
                homeCategories
        );
        orderMap.put(categoryItem, item.getNumeration());
    }

    @Nullable
    public List<HomeAudioItem> toHomeItems(@Nullable RenderHomePage homePage) {
        if (homePage == null) {
            return null;
        }
        HomePageItems items = homePage.getItems();
        if (items == null) {
            return null;
        }
        List<HomeItem<HomePageAlbumList>> albums = items.getAlbums();
        if (albums != null) {
            processAlbums(albums);
        }
        List<HomeItem<Category>> categorys = items.getCategorys();
        if (categorys != null) {
            processCategories(categorys);
        }
        List<HomeAudioItem> result = new ArrayList<>();
        if (recommendItem != null) {
            result.add(recommendItem);
        }
        if (secondAlbumItem != null) {
            result.add(secondAlbumItem);
        }
        if (categoryItem != null) {
            result.add(categoryItem);
        }

        if (result.isEmpty()) {
            return null;
        }

        // For example, recommend at numeration 1, categories at 2 and second albums at 3 sort to
        // [recommend, categories, albums]; the fixed cards then give [recommend, 2, 3, 4,
        // categories, albums].
        Collections.sort(result, this::compareOrder);
        // fixed cards go right after the daily recommend card
        int index = 0;
        // Without a recommend card, the fixed cards go to the front of the list.
        if (recommendItem != null) {
            index = result.indexOf(recommendItem) + 1;
        }
        result.add(index, new HomeCardItem(
                2,
                ResourceUtils.getString(R.string.audio_subscription)
        ));
        result.add(index + 1, new HomeCardItem(
                3,
                ResourceUtils.getString(R.string.recent_play)
        ));
        result.add(index + 2, new HomeCardItem(
                4,
                ResourceUtils.getString(R.string.audio_one_key_listen)
        ));

        // the second album card is flattened into its single albums
        if (secondAlbumItem != null) {
            // Each album is inserted at the card's old position in turn, which keeps their order;
            // for example, 6 albums replace one entry with six items of type 6.
            int i = result.indexOf(secondAlbumItem);
            result.remove(secondAlbumItem);
            HomeAlbumsItem albumsItem = (HomeAlbumsItem) secondAlbumItem;
            for (AudioItem item : albumsItem.albums) {
                result.add(i, item);
                ++i;
            }
        }
        // Whenever a list is returned, types 8 and 9 end it, after the flattened albums and any
        // category card.
        result.add(new HomeCardItem(
                8,
                ResourceUtils.getString(R.string.audio_vip_area)
        ));
        result.add(new HomeCardItem(
                9,
                ResourceUtils.getString(R.string.audio_purchased_album)
        ));
        return result;
    }
}

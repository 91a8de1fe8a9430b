/*
 * A home list card holding a list of categories, kept as the same list instance it receives.
 */
package com.baidu.car.radio.audio.home.model;

import java.util.List;

/**
 * Categories card
 */
public class HomeCategoriesItem extends HomeAudioItem {
    public final List<HomeCategory> categories;

    public HomeCategoriesItem(int type, String title, List<HomeCategory> categories) {
        super(type, title);

        this.categories = categories;
    }
}

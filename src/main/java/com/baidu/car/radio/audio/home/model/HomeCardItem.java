/*
 * A home list card with only a view type and a title, and no other data.
 */
package com.baidu.car.radio.audio.home.model;

/**
 * Card item
 */
public class HomeCardItem extends HomeAudioItem {
    public HomeCardItem(int type, String title) {
        super(type, title);
    }
}

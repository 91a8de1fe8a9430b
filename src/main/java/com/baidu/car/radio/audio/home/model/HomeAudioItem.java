/*
 * Base of every home list entry: a view type that selects the card layout, plus a title.
 */
package com.baidu.car.radio.audio.home.model;

/**
 * Base item for audio list
 */
public class HomeAudioItem {

    public final int viewType;

    public final transient String title;

    public HomeAudioItem(int type, String title) {
        this.viewType = type;
        this.title = title;
    }
}

package com.baidu.car.radio.audio.home.model;

/**
 * Base item for audio list
 */
public class HomeAudioItem {

    /**
     * Type and title are fixed at construction; subclasses add card content.
     */
    public final int type;

    public final String title;

    public HomeAudioItem(int type, String title) {
        this.type = type;
        this.title = title;
    }
}

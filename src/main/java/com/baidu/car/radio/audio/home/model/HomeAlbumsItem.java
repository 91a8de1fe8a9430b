/*
 * A home list card that carries a titled list of albums; the list is kept as given, not copied.
 */
package com.baidu.car.radio.audio.home.model;

import java.util.List;

/**
 * Recommend albums card
 */
public class HomeAlbumsItem extends HomeAudioItem {
    public final List<AudioItem> albums;

    public HomeAlbumsItem(int type, String title, List<AudioItem> albums) {
        super(type, title);

        this.albums = albums;
    }
}

/*
 * Read-only model that groups several RenderAlbumList pages, one per category, under one token and
 * title. Each entry in categoryList is a full album page with its own paging URLs and cards. There
 * are no setters, so values come only from deserialization.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

/**
 * Payload of the RenderCategoryAlbum directive: several album lists, one per category.
 */
public final class RenderCategoryAlbum extends BaseRenderList {

    public static final String NAME = "RenderCategoryAlbum";

    private String token;
    private String title;
    private String audioItemType;
    private String behavior;
    private List<RenderAlbumList> categoryList;

    public String getAudioItemType() {
        return audioItemType;
    }

    public String getBehavior() {
        return behavior;
    }

    public List<RenderAlbumList> getCategoryList() {
        return categoryList;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // behavior is left out, while every nested album page is printed in full, cards included.
        return "RenderCategoryAlbum{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", audioItemType='" + audioItemType + '\''
                + ", categoryList=" + categoryList
                + '}';
    }
}

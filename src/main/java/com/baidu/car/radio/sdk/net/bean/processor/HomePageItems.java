/*
 * Gathers home-page sections into four lists of HomeItem groups. The audios list holds audio
 * entries, albums and brand albums both hold album entries, and categorys holds categories. Each
 * HomeItem is itself a titled group, so one section can carry several groups, each with its own
 * element list.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomePageItems {

    private List<HomeItem<HomePageAudioList>> audios;

    private List<HomeItem<HomePageAlbumList>> albums;

    /**
     * Gson reads and writes this field under the key "brandalbums" rather than its Java name. The
     * other three lists use their field names as keys.
     */
    @SerializedName(value = "brandalbums")
    private List<HomeItem<HomePageAlbumList>> brandAlbums;

    private List<HomeItem<Category>> categorys;

    public List<HomeItem<HomePageAlbumList>> getAlbums() {
        return albums;
    }

    public List<HomeItem<HomePageAudioList>> getAudios() {
        return audios;
    }

    public List<HomeItem<HomePageAlbumList>> getBrandAlbums() {
        return brandAlbums;
    }

    public List<HomeItem<Category>> getCategorys() {
        return categorys;
    }

    public void setAlbums(final List<HomeItem<HomePageAlbumList>> albums) {
        this.albums = albums;
    }

    public void setAudios(final List<HomeItem<HomePageAudioList>> audios) {
        this.audios = audios;
    }

    public void setBrandAlbums(final List<HomeItem<HomePageAlbumList>> brandAlbums) {
        this.brandAlbums = brandAlbums;
    }

    public void setCategorys(final List<HomeItem<Category>> categorys) {
        this.categorys = categorys;
    }

    @Override
    public String toString() {
        // Prints audios, albums and categorys but not brandAlbums, so brand albums never show in
        // this string.
        return "HomePageItems{"
                + "audios=" + audios
                + ", albums=" + albums
                + ", categorys=" + categorys
                + '}';
    }
}

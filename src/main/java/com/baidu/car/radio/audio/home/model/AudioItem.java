/*
 * Holds one album on the audio home list as an immutable value. Builder.build creates it with a
 * view type, and toBuilder copies it back into a Builder. getSourceKey and getMediaListId derive
 * lookup keys from the album id, and getItemType wraps the item in an ItemType with one element.
 */
package com.baidu.car.radio.audio.home.model;

import java.util.List;

/**
 * Audio item of home list
 */
public class AudioItem extends HomeAudioItem {

    public final String imageUrl;

    public final int index;

    public final String subtitle;

    public final List<String> tags;

    public final String playUrl;

    public final String title;

    public final String albumId;

    public final String payType;

    /**
     * The base title is set to the empty string. This class's own title field hides it, so a
     * HomeAudioItem reference reads "" while an AudioItem reference reads the album title.
     */
    public AudioItem(int type, Builder builder) {
        super(type, "");
        this.imageUrl = builder.imageUrl;
        this.index = builder.index;
        this.subtitle = builder.subtitle;
        this.tags = builder.tags;
        this.playUrl = builder.playUrl;
        this.title = builder.title;
        this.albumId = builder.albumId;
        this.payType = builder.payType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getMediaListId() {
        return albumId;
    }

    /**
     * Prefixes the album id: id 42 gives AUDIO42, and a null id gives AUDIOnull.
     */
    public String getSourceKey() {
        return "AUDIO" + albumId;
    }

    /**
     * Packs this album for the daily recommend page's "data" extra.
     */
    public ItemType getItemType() {
        return new ItemType(java.util.Collections.singletonList(this));
    }

    /**
     * Albums packed for JSON transport; AudioRecommendViewModel unpacks them with getItem(0).
     */
    public static final class ItemType {
        private final List<AudioItem> items;

        public ItemType(List<AudioItem> items) {
            this.items = items;
        }

        public AudioItem getItem(int index) {
            // A null list or an out-of-range index gives null instead of throwing.
            return items == null || index < 0 || index >= items.size() ? null : items.get(index);
        }
    }

    /**
     * Copies every field back, including the same tags list instance, so calling build on the
     * result makes an equal item, possibly with a different type.
     */
    public Builder toBuilder() {
        Builder result = new Builder();
        result.albumId = albumId;
        result.title = title;
        result.subtitle = subtitle;
        result.imageUrl = imageUrl;
        result.playUrl = playUrl;
        result.payType = payType;
        result.tags = tags;
        result.index = index;
        return result;
    }

    /**
     * The fields are public and only tags has no setter; any field left unset stays null or 0.
     */
    public static final class Builder {

        public String imageUrl;

        public int index;

        public String subtitle;

        public List<String> tags;

        public String playUrl;

        public String title;

        public String albumId;

        public String payType;

        private Builder() {
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The view type is chosen here, not by the setters; HomeListBuilder passes 6.
         */
        public AudioItem build(int type) {
            return new AudioItem(type, this);
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        public Builder setPayType(String payType) {
            this.payType = payType;
            return this;
        }
    }
}

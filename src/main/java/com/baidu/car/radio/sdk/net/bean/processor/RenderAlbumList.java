/*
 * Model of one album page delivered by a directive: the list-level fields describe the page and
 * its paging links, albums holds the cards, and activityInfo an optional banner. Only albums and
 * the two paging URLs have setters, so code may replace the cards or rewrite paging after parsing
 * while every other field stays as received. Each AlbumsBean carries its own action URLs (play,
 * delete, favourite, unfavourite) next to its display text and flags.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

/**
 * Payload of the RenderAlbumList directive: one page of album cards (music sheets or audio
 * albums), paged through nextPageUrl and previousPageUrl. Either URL may be null.
 */
public final class RenderAlbumList extends BaseRenderList {

    public static final String NAME = "RenderAlbumList";

    private String token;
    private String title;
    private String desc;
    private String audioItemType;
    private String albumListType;
    private String behavior;
    private String nextPageUrl;
    private String previousPageUrl;
    private ActivityInfo activityInfo;
    /**
     * Stays null unless filled in or set, so code iterating the cards must check for null first.
     */
    private List<AlbumsBean> albums;

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public String getAlbumListType() {
        return albumListType;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public String getAudioItemType() {
        return audioItemType;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getDesc() {
        return desc;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getAlbums.
     */
    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    /**
     * Setting null removes the link in that direction, the same state as when the payload had no
     * such URL.
     */
    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setPreviousPageUrl(String previousPageUrl) {
        this.previousPageUrl = previousPageUrl;
    }

    @Override
    public String toString() {
        // desc and activityInfo are left out, so log output does not show them.
        return "RenderAlbumList{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", audioItemType='" + audioItemType + '\''
                + ", albumListType='" + albumListType + '\''
                + ", behavior='" + behavior + '\''
                + ", nextPageUrl='" + nextPageUrl + '\''
                + ", previousPageUrl='" + previousPageUrl + '\''
                + ", albums=" + albums
                + '}';
    }

    /**
     * Banner of an activity shown above the list.
     */
    public static class ActivityInfo {
        /**
         * Here the banner image is a plain string, not a HomePageItemImage, so it has no size
         * variants and is used as is.
         */
        private String image;

        public String getImage() {
            return image;
        }
    }

    /**
     * One album card. The is-prefixed fields keep their prefix, so the serialized keys are
     * isFavorited, isResourceAvailable and isVip.
     */
    public static class AlbumsBean {
        /**
         * numeration is a primitive int, so a card without one reads 0.
         */
        private int numeration;
        private String audioAlbumId;
        private String title;
        private String titleSubtext1;
        private String titleSubtext2;
        private String titleSubtext3;
        private HomePageItemImage image;
        /**
         * The three flags are primitives, so a flag absent from the payload reads false.
         */
        private boolean isFavorited;
        private boolean isResourceAvailable;
        private boolean isVip;
        private String url;
        private String albumPlayUrl;
        private String deleteUrl;
        private String favoriteUrl;
        private String unfavoriteUrl;
        private String payType;

        public String getAlbumPlayUrl() {
            return albumPlayUrl;
        }

        public String getAudioAlbumId() {
            return audioAlbumId;
        }

        public String getDeleteUrl() {
            return deleteUrl;
        }

        public String getFavoriteUrl() {
            return favoriteUrl;
        }

        /**
         * "" when there is no image.
         */
        public String getImageUrl() {
            // Only the src variant is used; src_150 to src_500 are never consulted. An image
            // object that lacks src yields null here, not "".
            return image == null ? "" : image.getSrc();
        }

        public int getNumeration() {
            return numeration;
        }

        public String getPayType() {
            return payType;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSubtext1() {
            return titleSubtext1;
        }

        public String getTitleSubtext2() {
            return titleSubtext2;
        }

        public String getTitleSubtext3() {
            return titleSubtext3;
        }

        public String getUnfavoriteUrl() {
            return unfavoriteUrl;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFavorited() {
            return isFavorited;
        }

        public boolean isResourceAvailable() {
            return isResourceAvailable;
        }

        public boolean isVip() {
            return isVip;
        }

        /**
         * Only the favourite, unfavourite and item URLs can be rewritten after parsing; every
         * other card field stays as received.
         */
        public void setFavoriteUrl(String favoriteUrl) {
            this.favoriteUrl = favoriteUrl;
        }

        public void setUnfavoriteUrl(String unfavoriteUrl) {
            this.unfavoriteUrl = unfavoriteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Subtexts, image, isVip, albumPlayUrl and the delete, favourite and unfavourite URLs
            // are left out of this string.
            return "AlbumsBean{"
                    + "numeration=" + numeration
                    + ", audioAlbumId='" + audioAlbumId + '\''
                    + ", title='" + title + '\''
                    + ", isFavorited=" + isFavorited
                    + ", isResourceAvailable=" + isResourceAvailable
                    + ", url='" + url + '\''
                    + ", payType='" + payType + '\''
                    + '}';
        }
    }
}

/*
 * Holds one rendered list of channel entries: header text (title, subTitle, hints), a behavior
 * string, a listType string, links to the next and previous pages, and the entries themselves as
 * CategoriesBean items, each of which may carry an Img. The outer class adds no logic beyond
 * accessors and toString, so each of its fields stays null until a setter assigns it.
 * CategoriesBean fields, by contrast, mostly start from the defaults written on their
 * declarations. The only derived value is CategoriesBean.getImageUrl, which reads through the Img
 * reference.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

/**
 * The suppression silences the inspection that these fields could be final; they have to stay
 * mutable because each one has a setter.
 */
@SuppressWarnings({"CanBeFinal"})
public final class RenderChannelList extends BaseRenderList {

    // Matches the class's simple name, and the static getNAME() returns this same constant.
    public static final String NAME = "RenderChannelList";

    // These are candidate values for listType, but nothing in this class compares listType against
    // them, so an unlisted string is stored and returned unchanged.
    public static final String LIST_TYPE_NORMAL_LIST = "NORMAL_LIST";
    public static final String LIST_TYPE_HISTORY_LIST = "HISTORY_LIST";
    public static final String LIST_TYPE_FAVORITE_LIST = "FAVORITE_LIST";

    public static String getNAME() {
        return NAME;
    }

    private String token;
    private String title;
    private String subTitle;
    private List<String> hints;
    private String behavior;
    private String listType;
    // The paging links are plain strings with no default; null means none was set, and nothing
    // here checks their form.
    private String nextPageUrl;
    private String previousPageUrl;
    // Holds the entries in the order they were set; getList hands back this same List reference,
    // so changes made through it are visible here.
    private List<CategoriesBean> list;

    public String getBehavior() {
        return behavior;
    }

    public List<String> getHints() {
        return hints;
    }

    public List<CategoriesBean> getList() {
        return list;
    }

    public String getListType() {
        return listType;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    public void setList(List<CategoriesBean> list) {
        this.list = list;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setPreviousPageUrl(String previousPageUrl) {
        this.previousPageUrl = previousPageUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RenderChannelList{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", subTitle='" + subTitle + '\''
                + ", hints=" + hints
                + ", behavior='" + behavior + '\''
                + ", listType='" + listType + '\''
                + ", nextPageUrl='" + nextPageUrl + '\''
                + ", previousPageUrl='" + previousPageUrl + '\''
                + ", list=" + list
                + '}';
    }

    // One entry of the list. detailUrl, playUrl, deleteUrl, favoriteUrl, artist and programTitle
    // start as empty strings, and the flags and playCount start at false and 0. So an entry that
    // was never filled returns "" rather than null for those fields. audioAlbumId, title, image
    // and unfavoriteUrl have no initializer and start as null.
    public static class CategoriesBean {

        private String audioAlbumId;
        private String title;
        private Img image;
        /**
         * The boolean fields keep an "is" prefix while their setters drop it (setPlay,
         * setResourceAvailable, setFavorited); the getters are isPlay, isResourceAvailable and
         * isFavorited.
         */
        private boolean isPlay = false;
        private boolean isResourceAvailable = false;
        private String detailUrl = "";
        private String playUrl = "";
        private String deleteUrl = "";
        private String favoriteUrl = "";
        private String unfavoriteUrl;
        private boolean isFavorited;
        private int playCount = 0;
        private String artist = "";
        private String programTitle = "";

        public String getArtist() {
            return artist;
        }

        public String getAudioAlbumId() {
            return audioAlbumId;
        }

        public String getDeleteUrl() {
            return deleteUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getFavoriteUrl() {
            return favoriteUrl;
        }

        public Img getImage() {
            return image;
        }

        /**
         * Returns "" when no Img is attached, and otherwise the Img's src exactly as stored. That
         * src may itself be null: image == null gives "", while an Img whose src was never set
         * gives null.
         */
        public String getImageUrl() {
            return image == null ? "" : image.src;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getProgramTitle() {
            return programTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUnfavoriteUrl() {
            return unfavoriteUrl;
        }

        public boolean isFavorited() {
            return isFavorited;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public boolean isResourceAvailable() {
            return isResourceAvailable;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setAudioAlbumId(String audioAlbumId) {
            this.audioAlbumId = audioAlbumId;
        }

        public void setDeleteUrl(String deleteUrl) {
            this.deleteUrl = deleteUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setFavoriteUrl(String favoriteUrl) {
            this.favoriteUrl = favoriteUrl;
        }

        public void setFavorited(boolean favorited) {
            isFavorited = favorited;
        }

        public void setImage(Img image) {
            this.image = image;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setProgramTitle(String programTitle) {
            this.programTitle = programTitle;
        }

        public void setResourceAvailable(boolean resourceAvailable) {
            isResourceAvailable = resourceAvailable;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnfavoriteUrl(String unfavoriteUrl) {
            this.unfavoriteUrl = unfavoriteUrl;
        }

        @Override
        public String toString() {
            return "CategoriesBean{"
                    + "audioAlbumId='" + audioAlbumId + '\''
                    + ", title='" + title + '\''
                    + ", image=" + image
                    + ", isPlay=" + isPlay
                    + ", isResourceAvailable=" + isResourceAvailable
                    + ", detailUrl='" + detailUrl + '\''
                    + ", playUrl='" + playUrl + '\''
                    + ", deleteUrl='" + deleteUrl + '\''
                    + ", favoriteUrl='" + favoriteUrl + '\''
                    + ", unfavoriteUrl='" + unfavoriteUrl + '\''
                    + ", playCount=" + playCount
                    + ", artist='" + artist + '\''
                    + ", programTitle='" + programTitle + '\''
                    + ", isFavorited=" + isFavorited
                    + '}';
        }
    }

    // Wraps a single image source string. src has no default, so a fresh Img yields null from
    // getSrc and from CategoriesBean.getImageUrl.
    public static class Img {
        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        @Override
        public String toString() {
            return "Img{"
                    + "src='" + src + '\''
                    + '}';
        }
    }
}

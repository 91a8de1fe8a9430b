/*
 * Read-only model of one page of audio tracks: the list-level fields describe the page and its
 * paging links, and audioItems holds the items. Each AudioItemsBean carries display text, a cover
 * and its own delete, favourite and unfavourite URLs. Neither level has setters, so all values
 * come from deserialization and stay as received.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

/**
 * Payload of the RenderAudioList directive: one page of audio items, paged through nextPageUrl
 * and previousPageUrl.
 */
public final class RenderAudioList extends BaseRenderList {

    public static final String NAME = "RenderAudioList";

    private String token;
    private String title;
    private String audioItemType;
    private String audioListType;
    private String behavior;
    private String nextPageUrl;
    private String previousPageUrl;
    /**
     * Stays null unless filled in, so code iterating the items must check for null first.
     */
    private List<AudioItemsBean> audioItems;

    public List<AudioItemsBean> getAudioItems() {
        return audioItems;
    }

    public String getAudioItemType() {
        return audioItemType;
    }

    public String getAudioListType() {
        return audioListType;
    }

    public String getBehavior() {
        return behavior;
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

    @Override
    public String toString() {
        // Each item is printed through AudioItemsBean.toString, so one call logs the whole page.
        return "RenderAudioList{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", audioItemType='" + audioItemType + '\''
                + ", audioListType='" + audioListType + '\''
                + ", behavior='" + behavior + '\''
                + ", nextPageUrl='" + nextPageUrl + '\''
                + ", previousPageUrl='" + previousPageUrl + '\''
                + ", audioItems=" + audioItems
                + '}';
    }

    /**
     * One audio item. The is-prefixed fields keep their prefix as serialized keys.
     */
    public static class AudioItemsBean {
        /**
         * numeration and the two flags are primitives, so values absent from the payload read 0
         * and false.
         */
        private int numeration;
        private String audioItemId;
        private String title;
        private String titleSubtext1;
        private String titleSubtext2;
        private HomePageItemImage image;
        private boolean isFavorited;
        private boolean isVip;
        private String url;
        private String deleteUrl;
        private String favoriteUrl;
        private String unfavoriteUrl;

        public String getAudioItemId() {
            return audioItemId;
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
            // Only src is used, never the sized variants. An image object that lacks src yields
            // null, not "".
            return image == null ? "" : image.getSrc();
        }

        public int getNumeration() {
            return numeration;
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

        public String getUnfavoriteUrl() {
            return unfavoriteUrl;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Unlike isFavorited on album cards, this accessor is named isIsFavorited, so code
         * handling both card kinds cannot call one shared name.
         */
        public boolean isIsFavorited() {
            return isFavorited;
        }

        public boolean isVip() {
            return isVip;
        }

        @Override
        public String toString() {
            // Subtexts, image, isVip and the delete, favourite and unfavourite URLs are left out
            // of this string.
            return "AudioItemsBean{"
                    + "numeration=" + numeration
                    + ", audioItemId='" + audioItemId + '\''
                    + ", title='" + title + '\''
                    + ", isFavorited=" + isFavorited
                    + ", url='" + url + '\''
                    + '}';
        }
    }
}

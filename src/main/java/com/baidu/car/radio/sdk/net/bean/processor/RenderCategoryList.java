/*
 * Read-only model of a category tree page: the list-level fields describe the page and its paging
 * links, and categories holds the top nodes. Each CategoriesBeanX nests further nodes through a
 * field of its own type, so walking the tree means recursing into getCategories until a node has
 * none. Neither level has setters.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

/**
 * Payload of the RenderCategoryList directive: a tree of categories, paged through nextPageUrl
 * and previousPageUrl.
 */
public final class RenderCategoryList extends BaseRenderList {

    public static final String NAME = "RenderCategoryList";

    private String token;
    private String title;
    private String itemType;
    private String listType;
    private String behavior;
    private String nextPageUrl;
    private String previousPageUrl;
    private List<CategoriesBeanX> categories;

    public String getBehavior() {
        return behavior;
    }

    public List<CategoriesBeanX> getCategories() {
        return categories;
    }

    public String getItemType() {
        return itemType;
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

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // nextPageUrl and previousPageUrl are left out, while the category tree is printed in
        // full.
        return "RenderCategoryList{"
                + "token='" + token + '\''
                + ", title='" + title + '\''
                + ", itemType='" + itemType + '\''
                + ", listType='" + listType + '\''
                + ", behavior='" + behavior + '\''
                + ", categories=" + categories
                + '}';
    }

    /**
     * One category; categories holds its children, to any depth.
     */
    public static class CategoriesBeanX {
        /**
         * numeration is a primitive int, so a node without one reads 0.
         */
        private int numeration;
        private String categoryId;
        private String title;
        private String titleSubtext1;
        /**
         * For categories the image is a plain URL string, not a HomePageItemImage, so there are no
         * size variants.
         */
        private String image;
        private String url;
        private String albumUrl;
        private String categoryType;
        private List<CategoriesBeanX> categories;

        public String getAlbumUrl() {
            return albumUrl;
        }

        /**
         * A node with no children may return null or an empty list, so recursive walks must check
         * for both.
         */
        public List<CategoriesBeanX> getCategories() {
            return categories;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public String getImage() {
            return image;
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

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            // Recurses into every child, so logging one node prints its whole subtree; a deep or
            // wide tree gives a correspondingly long string.
            return "CategoriesBeanX{"
                    + "categoryId='" + categoryId + '\''
                    + ", title='" + title + '\''
                    + ", url='" + url + '\''
                    + ", categories=" + categories
                    + '}';
        }
    }
}

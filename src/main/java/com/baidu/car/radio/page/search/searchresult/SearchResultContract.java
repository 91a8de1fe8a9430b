package com.baidu.car.radio.page.search.searchresult;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one search of the older search page: the items shown and the raw answer they
 * were made from.
 */
public class SearchResultContract {
    private List<SearchResultItem> items = new ArrayList<>();
    private Object rawData;

    /** One row of the results. */
    public static class SearchResultItem {
        private String id;
        private String title;
        private String subTitle;
        private Object data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /** The bean the row stands for. */
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public List<SearchResultItem> getItems() {
        return items;
    }

    public void setItems(List<SearchResultItem> items) {
        this.items = items == null ? new ArrayList<SearchResultItem>() : items;
    }

    public Object getRawData() {
        return rawData;
    }

    public void setRawData(Object rawData) {
        this.rawData = rawData;
    }
}

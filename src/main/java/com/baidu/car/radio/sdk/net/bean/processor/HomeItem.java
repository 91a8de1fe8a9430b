/*
 * Groups a numbered, titled list of home-page entries of one element type. It can report that
 * type's simple class name, taken from the first element.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

public final class HomeItem<T> {

    private int numeration;

    private String title;

    private List<T> item;

    public List<T> getItem() {
        return item;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise it looks only at the first
     * element's runtime class, so a list of Category objects yields "Category" even if later
     * elements differ.
     */
    public String getItemType() {
        String type = "";
        if (null != item && !item.isEmpty()) {
            type = item.get(0).getClass().getSimpleName();
        }
        return type;
    }


    public int getNumeration() {
        return numeration;
    }

    public String getTitle() {
        return title;
    }

    public void setItem(final List<T> item) {
        this.item = item;
    }

    public void setNumeration(final int numeration) {
        this.numeration = numeration;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HomeItem{"
                + "numeration=" + numeration
                + ", title='" + title + '\''
                + ", item=" + item
                + '}';
    }


}

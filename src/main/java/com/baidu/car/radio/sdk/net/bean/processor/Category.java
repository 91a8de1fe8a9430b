/*
 * Models a category node that can hold child categories in its own list field, forming a tree
 * whose depth comes only from the data. Every field is reached through plain getters and setters,
 * with no checks or defaults beyond the language's null and zero.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import java.util.List;

public final class Category {

    /**
     * Stored as a long, but setNumeration accepts only an int, so any value set through it lies
     * within the int range.
     */
    private long numeration;

    private String categoryId;

    private String title;

    private String titleSubtext1;

    private String image;

    private String url;

    private String categoryType;

    /**
     * Null until set, so code walking the tree has to check it before recursing into children.
     */
    private List<Category> categories;

    public List<Category> getCategories() {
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

    public long getNumeration() {
        return numeration;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getter and setter drop the trailing digit of the field name and read and write
     * titleSubtext1.
     */
    public String getTitleSubtext() {
        return titleSubtext1;
    }

    public String getUrl() {
        return url;
    }

    public void setCategories(final List<Category> categories) {
        this.categories = categories;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryType(final String categoryType) {
        this.categoryType = categoryType;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    /**
     * The int argument widens to the long field, so 7 becomes 7L with no loss.
     */
    public void setNumeration(final int numeration) {
        this.numeration = numeration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtext(final String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Category{" +
                "numeration=" + numeration +
                ", categoryId=" + categoryId +
                ", title='" + title + '\'' +
                ", titleSubtext='" + titleSubtext1 + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", categories=" + categories +
                '}';
    }
}

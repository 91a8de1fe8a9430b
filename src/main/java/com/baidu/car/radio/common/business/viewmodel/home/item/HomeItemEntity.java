/*
 * Plain data holder for one home screen item, which may contain child items of the same type and
 * so form a tree. Only id, title and cover URL can be read back; the other fields are set by the
 * mapper and appear in toString.
 */
package com.baidu.car.radio.common.business.viewmodel.home.item;

import java.util.List;

/**
 * HomeItemEntity data.
 */
public class HomeItemEntity {
    private String id;
    private String title;
    private String subtitle;
    private String coverUrl;
    private String linkUrl;
    /**
     * Copied unchanged from the source bean's numeration.
     */
    private long numeration;
    private String payType;
    /**
     * Null for album items, and a list, possibly empty, for category items.
     */
    private List<HomeItemEntity> itemList;

    public String getId() {
        return id;
    }

    public void setNumeration(long numeration) {
        this.numeration = numeration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemList(List<HomeItemEntity> itemList) {
        this.itemList = itemList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Includes itemList, whose elements print with this same method, so a deep tree produces a
     * long nested string.
     */
    @Override
    public String toString() {
        return "HomeItemEntity{"
                + "id='" + id + '\''
                + ", title='" + title + '\''
                + ", subtitle='" + subtitle + '\''
                + ", coverUrl='" + coverUrl + '\''
                + ", linkUrl='" + linkUrl + '\''
                + ", numeration=" + numeration
                + ", payType='" + payType + '\''
                + ", itemList=" + itemList
                + '}';
    }
}

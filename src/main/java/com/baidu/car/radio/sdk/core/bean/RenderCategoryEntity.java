/*
 * Describes one category node for the render layer: id, titles, cover and link URLs, a sequence
 * number, and an album id and URL. It may hold child categories of the same type, so nodes form a
 * tree. deepClone copies the whole tree recursively, so a copy can be edited without changing the
 * original's child lists.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 渲染层的分类实体类。
 */
public final class RenderCategoryEntity implements Serializable {

    /**
     * link id。
     * 用来标识区分点击对象。
     */
    private String id;

    /**
     * 名称。
     */
    private String title;

    /**
     * 副标题。
     */
    private String titleSubtext1;

    /**
     * 图标url。
     */
    private String coverUrl;

    /**
     * 链接地址。
     */
    private String linkUrl;

    /**
     * 对象序号。
     */
    private int numeration;

    /**
     * 专辑 id。
     */
    private String albumId;

    /**
     * 专辑 url。
     */
    private String albumUrl;

    /**
     * 分类实体类列表。
     */
    private List<RenderCategoryEntity> categoryList;

    /**
     * Copies the scalar fields, then rebuilds the child list by calling deepClone on each child,
     * so every level gets new objects and new lists. When ListUtils.isEmpty reports the children
     * empty, the clone's list is left null. A null element in the list would throw
     * NullPointerException at subEntity.deepClone(). Example: a root with two children, one of
     * which has three children of its own, yields six new objects.
     */
    public RenderCategoryEntity deepClone() {
        final RenderCategoryEntity entity = new RenderCategoryEntity();
        entity.id = id;
        entity.title = title;
        entity.coverUrl = coverUrl;
        entity.linkUrl = linkUrl;
        entity.numeration = numeration;
        entity.titleSubtext1 = titleSubtext1;
        entity.albumId = albumId;
        entity.albumUrl = albumUrl;
        if (!ListUtils.isEmpty(categoryList)) {
            final List<RenderCategoryEntity> copyList = new ArrayList<>();
            for (final RenderCategoryEntity subEntity : categoryList) {
                copyList.add(subEntity.deepClone());
            }
            entity.categoryList = copyList;
        }
        return entity;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this node.
     */
    public List<RenderCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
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

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setCategoryList(List<RenderCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNumeration(int numeration) {
        this.numeration = numeration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubtext1(String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    /**
     * Nested categories print through their own toString, so a deep tree produces a long nested
     * string.
     */
    @Override
    public String toString() {
        return "RenderCategoryEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", titleSubtext1='" + titleSubtext1 + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", numeration=" + numeration +
                ", categoryList=" + categoryList +
                '}';
    }
}

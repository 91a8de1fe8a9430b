/*
 * Wraps a list of album lists, one per category. The list is stored and returned by reference,
 * with no copy.
 */
package com.baidu.car.radio.sdk.core.bean;

import java.util.List;

/**
 * 渲染层专辑分类类。
 */
public class RenderCategoryAlbumEntity {

    /**
     * 分类专辑列表对象。
     */
    private List<RenderAlbumListEntity> categoryList;

    public List<RenderAlbumListEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<RenderAlbumListEntity> categoryList) {
        this.categoryList = categoryList;
    }
}

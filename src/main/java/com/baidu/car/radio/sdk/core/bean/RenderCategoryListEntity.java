/*
 * Holds a paged list of categories for the render layer, with a token, page URLs and a PrivateData
 * holder for dcs paging data. Pages fetched later are merged in. appendList moves only the forward
 * edge (token, nextPageUrl, privateData.dcsNext) and adds items at the end. prependList moves only
 * the backward edge (token, previousPageUrl, privateData.dcsPrevious) and adds items at the front.
 * This keeps both ends of a list that grows in both directions pointing at the right neighbouring
 * pages.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染层的分类列表实体类。
 * 包含token、title等信息和实体类列表。
 */
public final class RenderCategoryListEntity {

    /**
     * 由服务端返回，客户端拉取下一个列表时需要带上。
     */
    private String token;

    /**
     * 列表名称。
     */
    private String title;

    /**
     * 渲染反馈。
     */
    private String behavior;

    /**
     * 列表所属模块。
     */
    private String module;

    /**
     * 列表类型。
     */
    private String listType;

    /**
     * 上一页 URL。
     */
    private String previousPageUrl;

    /**
     * 下一页 URL。
     */
    private String nextPageUrl;

    /**
     * 分类实体列表。
     */
    private List<RenderCategoryEntity> categoryList;

    /**
     * 保存 dcs 翻页数据的对象。
     */
    private PrivateData privateData;

    /**
     * Creates privateData up front so the merge methods can write its fields without a null check.
     * The merge methods read the incoming entity's privateData the same way, so it must be
     * non-null too.
     */
    public RenderCategoryListEntity() {
        this.privateData = new PrivateData();
    }

    /**
     * Copies the forward paging state before checking for items, so an empty page still advances
     * the token and the next URL. previousPageUrl and dcsPrevious keep the values from the
     * earliest page. Returns false for a null or empty page, and true when categories were
     * appended by reference.
     */
    public boolean appendList(final RenderCategoryListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.nextPageUrl = listEntity.nextPageUrl;
        this.privateData.dcsNext = listEntity.privateData.dcsNext;
        if (ListUtils.isEmpty(listEntity.categoryList)) {
            return false;
        }
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        categoryList.addAll(listEntity.categoryList);
        return true;
    }

    /**
     * Untyped entry point: null returns false, and another type throws ClassCastException.
     */
    public boolean appendList(final Object listEntity) {
        return appendList((RenderCategoryListEntity) listEntity);
    }

    public String getBehavior() {
        return behavior;
    }

    public List<RenderCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public String getListType() {
        return listType;
    }

    public String getModule() {
        return module;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public PrivateData getPrivateData() {
        return privateData;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    /**
     * Inserts the page's categories at index 0 in their own order; for example, [c, d] with [a, b]
     * prepended becomes [a, b, c, d]. nextPageUrl and dcsNext are left as they were, so the
     * forward end stays put. Returns false for a null or empty page.
     */
    public boolean prependList(final RenderCategoryListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.previousPageUrl = listEntity.previousPageUrl;
        this.privateData.dcsPrevious = listEntity.privateData.dcsPrevious;
        if (ListUtils.isEmpty(listEntity.categoryList)) {
            return false;
        }
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        categoryList.addAll(0, listEntity.categoryList);
        return true;
    }

    /**
     * Same cast rules as the untyped appendList.
     */
    public boolean prependList(final Object listEntity) {
        return prependList((RenderCategoryListEntity) listEntity);
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    /**
     * Kept by reference and grown in place by the merge methods, so it must be modifiable.
     */
    public void setCategoryList(List<RenderCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setPreviousPageUrl(String previousPageUrl) {
        this.previousPageUrl = previousPageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A null list counts as size 0.
     */
    public int size() {
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public String toString() {
        return "RenderCategoryListEntity{" +
                "module='" + module + '\'' +
                ", token='" + token + '\'' +
                ", behavior='" + behavior + '\'' +
                ", title='" + title + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", listType='" + listType + '\'' +
                ", categoryList=" + categoryList +
                '}';
    }
}

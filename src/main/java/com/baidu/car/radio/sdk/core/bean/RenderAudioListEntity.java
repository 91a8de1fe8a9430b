/*
 * Holds one paged list of audio items for the render layer, with its paging token and neighbouring
 * page URLs. A first page is filled through setters. Each later page is merged in with appendList,
 * which adds it after, or prependList, which adds it before. Both methods take the newer page's
 * token and both page URLs before adding its items. size reports how many items are held so far.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染层音频列表类。
 */
public final class RenderAudioListEntity {

    /**
     * 由服务端返回，客户端拉取下一个列表时需要带上。
     */
    private String token;

    /**
     * 音频列表名称。
     */
    private String title;

    /**
     * 反馈。
     */
    private String behavior;

    /**
     * 音频模块名类型。
     */
    private String module;

    /**
     * 音频列表类型。
     */
    private String listType;

    /**
     * 音频列表上一页 URL。
     */
    private String previousPageUrl;

    /**
     * 音频列表下一页 URL。
     */
    private String nextPageUrl;

    /**
     * 音频实体内容列表。
     */
    private List<RenderAudioEntity> audioList;

    /**
     * Merges a following page. The paging fields are overwritten first, even when the page has no
     * items, so the next request uses the newest token and URLs. Returns false for a null argument
     * or an empty page, and true only when items were added. Items are added by reference, so this
     * list and the page share entries. Example: holding 20 items and appending a page of 10 gives
     * size 30.
     */
    public boolean appendList(final RenderAudioListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.nextPageUrl = listEntity.nextPageUrl;
        this.previousPageUrl = listEntity.previousPageUrl;
        if (ListUtils.isEmpty(listEntity.audioList)) {
            return false;
        }
        // Created lazily, so an entity that never received a list can still accept pages.
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioList.addAll(listEntity.audioList);
        return true;
    }

    /**
     * Lets callers holding an untyped page merge it. A null passes the cast and returns false; an
     * object of another type throws ClassCastException.
     */
    public boolean appendList(final Object listEntity) {
        return appendList((RenderAudioListEntity) listEntity);
    }

    public List<RenderAudioEntity> getAudioList() {
        return audioList;
    }

    public String getBehavior() {
        return behavior;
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

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    /**
     * Mirrors appendList: it overwrites the token and both page URLs, then inserts the page's
     * items at index 0 in their own order. Example: holding [c, d] and prepending [a, b] gives [a,
     * b, c, d]. Returns false for a null or empty page.
     */
    public boolean prependList(final RenderAudioListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.nextPageUrl = listEntity.nextPageUrl;
        this.previousPageUrl = listEntity.previousPageUrl;
        if (ListUtils.isEmpty(listEntity.audioList)) {
            return false;
        }
        if (audioList == null) {
            audioList = new ArrayList<>();
        }
        audioList.addAll(0, listEntity.audioList);
        return true;
    }

    /**
     * Same cast rules as the untyped appendList: null returns false and another type throws
     * ClassCastException.
     */
    public boolean prependList(final Object listEntity) {
        return prependList((RenderAudioListEntity) listEntity);
    }

    /**
     * The given list is kept by reference and later grown in place by appendList and prependList,
     * so it must be modifiable or those calls throw.
     */
    public void setAudioList(List<RenderAudioEntity> audioList) {
        this.audioList = audioList;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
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
     * Delegates the count to ListUtils.size on a list that may still be null.
     */
    public int size() {
        return ListUtils.size(audioList);
    }

    @Override
    public String toString() {
        return "RenderAudioListEntity{" +
                "token='" + token + '\'' +
                ", title='" + title + '\'' +
                ", behavior='" + behavior + '\'' +
                ", module='" + module + '\'' +
                ", listType='" + listType + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", audioList=" + audioList +
                '}';
    }
}

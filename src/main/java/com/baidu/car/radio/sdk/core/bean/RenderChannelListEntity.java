/*
 * Holds a paged list of channels for the render layer, with its token, page URLs, title, module
 * and list type. Later pages are merged with appendList, which adds them after, or prependList,
 * which adds them before. Each method first copies the incoming token and both page URLs, then
 * adds that page's channels by reference. size reports the number of channels held.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染层的频道列表实体类。
 * 包含token、title等信息和实体类列表。
 */
public final class RenderChannelListEntity {

    /**
     * 由服务端返回，客户端拉取下一个列表时需要带上。
     */
    private String token;

    /**
     * 频道列表名称。
     */
    private String title;

    /**
     * 频道模块名类型。
     */
    private String module;

    /**
     * 频道列表类型。
     */
    private String listType;

    /**
     * 频道列表上一页 URL。
     */
    private String previousPageUrl;

    /**
     * 频道列表下一页 URL。
     */
    private String nextPageUrl;

    /**
     * 反馈。
     */
    private String behavior;

    /**
     * 频道实体内容列表。
     */
    private List<RenderChannelEntity> channelList;

    /**
     * Overwrites the token and both page URLs, then appends the page's channels. The result is
     * false only for a null argument. A page with no channels still returns true after its paging
     * fields are taken, so true here does not mean items were added. Example: holding 15 channels
     * and appending a page of 0 returns true with size still 15.
     */
    public boolean appendList(final RenderChannelListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.previousPageUrl = listEntity.previousPageUrl;
        this.nextPageUrl = listEntity.nextPageUrl;
        if (ListUtils.isEmpty(listEntity.channelList)) {
            return true;
        }
        // Created lazily on the first non-empty page.
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        channelList.addAll(listEntity.channelList);
        return true;
    }

    /**
     * Untyped entry point: null returns false, and another type throws ClassCastException.
     */
    public boolean appendList(final Object listEntity) {
        return appendList((RenderChannelListEntity) listEntity);
    }

    public String getBehavior() {
        return behavior;
    }

    public List<RenderChannelEntity> getChannelList() {
        return channelList;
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
     * Takes the same paging fields as appendList, but returns false for an empty page. Channels go
     * in at index 0 in their own order; for example, [c] with [a, b] prepended gives [a, b, c].
     */
    public boolean prependList(final RenderChannelListEntity listEntity) {
        if (listEntity == null) {
            return false;
        }
        this.token = listEntity.token;
        this.previousPageUrl = listEntity.previousPageUrl;
        this.nextPageUrl = listEntity.nextPageUrl;
        if (ListUtils.isEmpty(listEntity.channelList)) {
            return false;
        }
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        channelList.addAll(0, listEntity.channelList);
        return true;
    }

    public boolean prependList(final Object listEntity) {
        return prependList((RenderChannelListEntity) listEntity);
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    /**
     * Stored by reference and grown in place by the merge methods, so pass a modifiable list.
     */
    public void setChannelList(List<RenderChannelEntity> channelList) {
        this.channelList = channelList;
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
     * Counts the held channels through ListUtils, which receives a list that may still be null.
     */
    public int size() {
        return ListUtils.size(channelList);
    }

    @Override
    public String toString() {
        return "RenderChannelListEntity{" +
                "token='" + token + '\'' +
                ", title='" + title + '\'' +
                ", module='" + module + '\'' +
                ", previousPageUrl='" + previousPageUrl + '\'' +
                ", nextPageUrl='" + nextPageUrl + '\'' +
                ", listType='" + listType + '\'' +
                ", behavior='" + behavior + '\'' +
                ", channelList=" + channelList +
                '}';
    }
}

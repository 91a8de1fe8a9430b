/*
 * A paged list of RenderAlbumEntity with paging links, a token and a PrivateData record of markers
 * for the neighbouring pages. appendList and prependList merge a neighbouring page into this one,
 * taking that page's token plus the link and marker on the side it extends. The copy constructor
 * makes a new list that shares the album entries. albumList is created lazily, so it may be null
 * until something is added.
 */
package com.baidu.car.radio.sdk.core.bean;

import com.baidu.car.radio.sdk.base.kv.Preconditions;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class RenderAlbumListEntity {

    public RenderAlbumListEntity() {
    }

    /**
     * Needs a non-null source, since its fields are read directly. The album list is a new
     * ArrayList holding the same RenderAlbumEntity objects, so adding to one list does not affect
     * the other, but editing an entity does. privateData is copied, activityInfoEntity is cloned
     * when present, and albumListType and desc are not copied and stay null.
     */
    public RenderAlbumListEntity(RenderAlbumListEntity copyFrom) {
        RenderAlbumListEntity copy = Preconditions.checkNotNull(copyFrom);
        this.module = copy.module;
        this.token = copy.token;
        this.title = copy.title;
        this.previousPageUrl = copy.previousPageUrl;
        this.nextPageUrl = copy.nextPageUrl;
        this.behavior = copy.behavior;
        this.albumList = (copy.albumList == null) ? null : new ArrayList<>(copy.albumList);
        // privateData is set at declaration and has no setter, so it is never null here.
        this.privateData = copy.privateData.copy();
        this.activityInfoEntity = copy.activityInfoEntity != null ? copy.activityInfoEntity.clone()
            : null;
    }

    public boolean add(RenderAlbumEntity entity) {
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        return albumList.add(entity);
    }

    /**
     * Merges the next page with no page-number check. Token, nextPageUrl and dcsNext are taken
     * from the incoming page before the album check, so an incoming page with an empty album list
     * still updates them but returns false. Example: 10 albums here plus 10 incoming gives 20 and
     * true; passing the same page twice adds its albums twice.
     */
    public boolean appendList(RenderAlbumListEntity playListDatas) {
        if (playListDatas == null) {
            return false;
        }
        token = playListDatas.token;
        nextPageUrl = playListDatas.nextPageUrl;
        privateData.dcsNext = playListDatas.getPrivateData().dcsNext;
        if (ListUtils.isEmpty(playListDatas.albumList)) {
            return false;
        }
        if (null == albumList) {
            albumList = new ArrayList<>();
        }
        albumList.addAll(playListDatas.albumList);
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean appendList(Object playListDatas) {
        return appendList((RenderAlbumListEntity) playListDatas);
    }

    public ActivityInfoEntity getActivityInfoEntity() {
        return activityInfoEntity;
    }

    public List<RenderAlbumEntity> getAlbumList() {
        return albumList;
    }

    public String getAlbumListType() {
        return albumListType;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getDesc() {
        return desc;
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
     * Same shape as appendList, but for the previous page. token, previousPageUrl and dcsPrevious
     * are taken first, then the incoming albums go in front at index 0 in their own order. Null
     * input returns false with no change.
     */
    public boolean prependList(RenderAlbumListEntity entity) {
        if (entity == null) {
            return false;
        }
        token = entity.token;
        previousPageUrl = entity.previousPageUrl;
        privateData.dcsPrevious = entity.getPrivateData().dcsPrevious;
        if (ListUtils.isEmpty(entity.albumList)) {
            return false;
        }
        if (null == albumList) {
            albumList = new ArrayList<>();
        }
        albumList.addAll(0, entity.albumList);
        return true;
    }

    @SuppressWarnings("unchecked")
    public boolean prependList(Object playListDatas) {
        return prependList((RenderAlbumListEntity) playListDatas);
    }

    public void setActivityInfoEntity(ActivityInfoEntity activityInfoEntity) {
        this.activityInfoEntity = activityInfoEntity;
    }

    /**
     * Stores the given list by reference and returns this for chaining; later add and merge calls
     * mutate that same list.
     */
    public RenderAlbumListEntity setAlbumList(List<RenderAlbumEntity> renderAlbumList) {
        this.albumList = renderAlbumList;
        return this;
    }

    public void setAlbumListType(String albumListType) {
        this.albumListType = albumListType;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int size() {
        return ListUtils.size(albumList);
    }

    /**
     * Omits desc, privateData and activityInfoEntity.
     */
    @Override
    public String toString() {
        return "RenderAlbumListEntity{" +
            "module='" + module + '\'' +
            ", token='" + token + '\'' +
            ", title='" + title + '\'' +
            ", previousPageUrl='" + previousPageUrl + '\'' +
            ", nextPageUrl='" + nextPageUrl + '\'' +
            ", albumListType='" + albumListType + '\'' +
            ", behavior='" + behavior + '\'' +
            ", playListDataList=" + albumList +
            '}';
    }

    private String module;
    private String token;
    private String title;
    private String previousPageUrl;
    private String nextPageUrl;
    private String albumListType;
    private String behavior;
    private String desc;
    private List<RenderAlbumEntity> albumList;
    private PrivateData privateData = new PrivateData();
    private ActivityInfoEntity activityInfoEntity;
}

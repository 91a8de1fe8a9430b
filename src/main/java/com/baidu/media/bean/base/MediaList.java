/*
 * Wraps one list of MediaBean items together with where it came from and how far its source has
 * been paged. setList swaps null for a new empty ArrayList, so the list is never null and size and
 * getList callers need no null check. The kind of list starts as DEFAULT_UNKNOWN and both page
 * flags start true.
 */
package com.baidu.media.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list the older player plays: its items, the album or category it comes from, its
 * {@link MediaPlayListType}, a {@link MediaListExtType}, and the paging state of the source.
 */
public class MediaList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Handed out live by getList, so edits through it change what size reports.
     */
    private List<MediaBean> list = new ArrayList<>();
    private MediaPlayListType playListType = MediaPlayListType.DEFAULT_UNKNOWN;
    /**
     * An int holding a MediaListExtType constant, unlike playListType, which is the enum itself.
     */
    private int listExtType = MediaListExtType.DEFAULT_UNKNOWN;
    private String albumId;
    private String albumName;
    private String categoryId;
    private String coverUrl;
    private boolean like;
    /**
     * thisPage and perPageSize stay 0 until a loader sets them.
     */
    private int thisPage;
    private int perPageSize;
    /**
     * Both start true, so a list built without paging reads as one complete page, first and last
     * at once.
     */
    private boolean firstPage = true;
    private boolean lastPage = true;

    public List<MediaBean> getList() {
        return list;
    }

    public void setList(List<MediaBean> list) {
        this.list = list == null ? new ArrayList<MediaBean>() : list;
    }

    public MediaPlayListType getPlayListType() {
        return playListType;
    }

    public void setPlayListType(MediaPlayListType playListType) {
        this.playListType = playListType;
    }

    public int getListExtType() {
        return listExtType;
    }

    public void setListExtType(int listExtType) {
        this.listExtType = listExtType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getThisPage() {
        return thisPage;
    }

    public void setThisPage(int thisPage) {
        this.thisPage = thisPage;
    }

    public int getPerPageSize() {
        return perPageSize;
    }

    public void setPerPageSize(int perPageSize) {
        this.perPageSize = perPageSize;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Counts only the items held now, not the total the source may have.
     */
    public int size() {
        return list.size();
    }
}

/*
 * Holds one page of album results decoded by fastjson, where each JSONField annotation ties a Java
 * field to a JSON key and the nested ListBean describes one album. The outer class carries paging
 * values (number, page, psize, total) beside the list of entries. ListBean defines equality and
 * hashing by albumId alone, so entries with the same albumId count as the same album in lists and
 * hash-based collections. Both classes are plain mutable beans whose public getters and setters
 * fastjson uses to fill them.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AudioAlbumList implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable
     * through Java serialization.
     */
    private static final long serialVersionUID = -525089644896087668L;
    @JSONField(name = "list")
    private List<ListBean> list;
    @JSONField(name = "number")
    private int number;
    @JSONField(name = "page")
    private int page;
    @JSONField(name = "psize")
    private int psize;
    @JSONField(name = "total")
    private Object total;

    public List<ListBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public int getPage() {
        return page;
    }

    public int getPsize() {
        return psize;
    }

    public Object getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {

        private static final long serialVersionUID = -3036801466267538980L;

        /**
         * This is the only field here without a JSONField annotation, and it takes no part in equals or
         * hashCode.
         */
        private int playStatus;
        @JSONField(name = "album_id")
        private String albumId;
        @JSONField(name = "artist")
        private String artist;
        @JSONField(name = "category")
        private String category;
        @JSONField(name = "cover_url")
        private String coverUrl;
        @JSONField(name = "create_time")
        private String createTime;
        /**
         * Kept as a raw int taken straight from the JSON; nothing here limits it to particular
         * values, and a missing key leaves it at 0.
         */
        @JSONField(name = "is_subscribe")
        private int isSubscribe;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "play_count")
        private long playCount;
        @JSONField(name = "source")
        private String source;
        @JSONField(name = "track_count")
        private int trackCount;
        @JSONField(name = "update_time")
        private String updateTime;


        public String getAlbumId() {
            return albumId;
        }

        public String getArtist() {
            return artist;
        }

        public String getCategory() {
            return category;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public String getName() {
            return name;
        }

        public long getPlayCount() {
            return playCount;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public String getSource() {
            return source;
        }

        public int getTrackCount() {
            return trackCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // plain ListBean.
            if (o == null || getClass() != o.getClass()) return false;

            ListBean listBean = (ListBean) o;

            // Only albumId decides equality: two entries with albumId "a1" but different names or
            // play counts are equal, and two entries whose albumId are both null are equal as
            // well.
            return albumId != null ? albumId.equals(listBean.getAlbumId()) : listBean.albumId == null;

        }

        @Override
        public int hashCode() {
            // Hashes albumId alone to stay consistent with equals; a null albumId hashes to 0, so
            // all such entries share one bucket and collapse into a single element in a HashSet.
            return albumId != null ? albumId.hashCode() : 0;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayCount(long playCount) {
            this.playCount = playCount;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTrackCount(int trackCount) {
            this.trackCount = trackCount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}

/*
 * Holds one page of a program listing decoded by fastjson, pairing paging state (page, psize,
 * number, is_first_page, is_last_page) and the values last_episode and total_track with a list of
 * nested ListBean entries, each describing one program track. Every field is bound to its JSON key
 * by a JSONField annotation, so the Java names can differ from the keys without breaking decoding.
 * Neither class overrides equals or hashCode, so entries and pages compare by reference.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AudioProgramList implements Serializable {
    private static final long serialVersionUID = -4352738481193622908L;
    /**
     * Read through isIsFirstPage rather than getIsFirstPage; the JSON key comes from the
     * annotation, not from the accessor name.
     */
    @JSONField(name = "is_first_page")
    private boolean isFirstPage;
    @JSONField(name = "is_last_page")
    private boolean isLastPage;
    /**
     * Like the other int fields, this stays 0 when its key is absent, so a page without
     * total_track or last_episode reads as zero.
     */
    @JSONField(name = "last_episode")
    private int lastEpisode;
    /**
     * No initializer, so this is null rather than empty when the response carries no list key;
     * check before iterating.
     */
    @JSONField(name = "list")
    private List<ListBean> list;
    @JSONField(name = "number")
    private int number;
    @JSONField(name = "page")
    private int page;
    /**
     * psize and number are stored exactly as received; nothing here relates them to the actual
     * size of list.
     */
    @JSONField(name = "psize")
    private int psize;
    @JSONField(name = "total_track")
    private int totalTrack;

    public int getLastEpisode() {
        return lastEpisode;
    }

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

    public int getTotalTrack() {
        return totalTrack;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLastEpisode(int lastEpisode) {
        this.lastEpisode = lastEpisode;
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

    public void setTotalTrack(int totalTrack) {
        this.totalTrack = totalTrack;
    }

    /**
     * One program entry that carries both its own id and the owning album's albumId and album
     * name.
     */
    public static class ListBean implements Serializable {
        private static final long serialVersionUID = 2393263440737132412L;
        @JSONField(name = "album")
        private String album;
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
         * Stored as the raw number from the JSON with no unit conversion.
         */
        @JSONField(name = "duration")
        private int duration;
        @JSONField(name = "episode")
        private int episode;
        @JSONField(name = "id")
        private String id;
        /**
         * is_buy and is_play arrive as int flags and stay ints rather than booleans, so any
         * integer the JSON sends is kept.
         */
        @JSONField(name = "is_buy")
        private int isBuy;
        @JSONField(name = "is_play")
        private int isPlay;
        @JSONField(name = "name")
        private String name;
        /**
         * Declared int here, whereas the album list entry declares its play count as long.
         */
        @JSONField(name = "play_count")
        private int playCount;
        @JSONField(name = "source")
        private String source;
        /**
         * Bound to track_num, a per-entry key distinct from the outer class's total_track.
         */
        @JSONField(name = "track_num")
        private int trackNum;
        @JSONField(name = "update_time")
        private String updateTime;


        public String getAlbum() {
            return album;
        }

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

        public int getDuration() {
            return duration;
        }

        public int getEpisode() {
            return episode;
        }

        public String getId() {
            return id;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public int getIsPlay() {
            return isPlay;
        }

        public String getName() {
            return name;
        }

        public int getPlayCount() {
            return playCount;
        }

        public String getSource() {
            return source;
        }

        public int getTrackNum() {
            return trackNum;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAlbum(String album) {
            this.album = album;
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

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEpisode(int episode) {
            this.episode = episode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public void setIsPlay(int isPlay) {
            this.isPlay = isPlay;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTrackNum(int trackNum) {
            this.trackNum = trackNum;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}

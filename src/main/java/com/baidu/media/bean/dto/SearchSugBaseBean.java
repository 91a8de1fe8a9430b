/*
 * Gson reads a search-suggestion response into this model, and the `@SerializedName` keys map the
 * snake_case JSON names onto camelCase fields. The outer class is the envelope: a numeric error
 * code and message, a log id, the echoed query and a timestamp, with the results kept in the
 * nested `DataBean`. `DataBean` holds five lists, one per category, and each nested item class
 * describes one entry of its list. No method here has logic. Getters return the stored references
 * as they are, and every class is `Serializable`, so a parsed result can be written out as a whole
 * object graph.
 */
package com.baidu.media.bean.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A JSON key absent from the response leaves its field at the Java default: null for `data`,
 * `errmsg`, `logId` and `query`, and 0 for `errno` and `timestamp`. So a 0 `errno` can come from
 * the server or from a missing key.
 */
public class SearchSugBaseBean implements Serializable{
    /**
     * Callers must null-check this before reading any category list, because a response without a
     * "data" key leaves it null.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("errmsg")
    private String errmsg;
    /**
     * Gson can only fill this from a JSON number; a quoted non-numeric value such as "abc" makes
     * the whole parse fail rather than leaving 0.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("log_id")
    private String logId;
    @SerializedName("query")
    private String query;
    /**
     * Held as a 32-bit int, so a JSON number outside the int range fails the parse instead of
     * being truncated.
     */
    @SerializedName("timestamp")
    private int timestamp;

    /**
     * Returns the same `DataBean` instance Gson built, so changes made through it are seen by
     * every holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getLogId() {
        return logId;
    }

    public String getQuery() {
        return query;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so Gson can create it without an outer `SearchSugBaseBean` instance. Each
     * list is null when its key is missing and empty when the JSON sends [], so callers must treat
     * both cases.
     */
    public static class DataBean implements Serializable{
        @SerializedName("album")
        private List<AlbumBean> album;
        @SerializedName("audio")
        private List<AudioBean> audio;
        @SerializedName("playlist")
        private List<PlaylistBean> playlist;
        @SerializedName("singer")
        private List<SingerBean> singer;
        @SerializedName("song")
        private List<SongBean> song;

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public List<AudioBean> getAudio() {
            return audio;
        }

        public List<PlaylistBean> getPlaylist() {
            return playlist;
        }

        public List<SingerBean> getSinger() {
            return singer;
        }

        public List<SongBean> getSong() {
            return song;
        }

        public void setAlbum(List<AlbumBean> album) {
            this.album = album;
        }

        public void setAudio(List<AudioBean> audio) {
            this.audio = audio;
        }

        public void setPlaylist(List<PlaylistBean> playlist) {
            this.playlist = playlist;
        }

        public void setSinger(List<SingerBean> singer) {
            this.singer = singer;
        }

        public void setSong(List<SongBean> song) {
            this.song = song;
        }

        /**
         * The "playlist" key appears twice: as the category list in `DataBean` and as a plain
         * string field inside each item. The two are unrelated fields.
         */
        public static class PlaylistBean implements Serializable{
            @SerializedName("cover_url")
            private String coverUrl;
            @SerializedName("desc")
            private String desc;
            /**
             * Kept as a `String`; Gson's string reading also accepts a JSON number here, taking
             * its text, so ids arrive as text either way.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("playlist")
            private String playlist;
            /**
             * The raw text from the response, not parsed into a date, so any format the server
             * sends is kept unchanged.
             */
            @SerializedName("update_time")
            private String updateTime;

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getPlaylist() {
                return playlist;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPlaylist(String playlist) {
                this.playlist = playlist;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * One entry of the singer category: an id, a cover URL and the name string under the same
         * "singer" key as the list.
         */
        public static class SingerBean implements Serializable{
            @SerializedName("cover_url")
            private String coverUrl;
            @SerializedName("id")
            private String id;
            @SerializedName("singer")
            private String singer;

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getId() {
                return id;
            }

            public String getSinger() {
                return singer;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }
        }

        /**
         * One album entry; unlike `SugAlbumEntity` it is mapped with Gson annotations and has an
         * id field of its own.
         */
        public static class AlbumBean implements Serializable{
            @SerializedName("album_name")
            private String albumName;
            @SerializedName("artist")
            private String artist;
            @SerializedName("artist_id")
            private String artistId;
            @SerializedName("cover_url")
            private String coverUrl;
            @SerializedName("id")
            private String id;
            /**
             * Stored exactly as received; no date parsing happens here.
             */
            @SerializedName("publish_time")
            private String publishTime;

            public String getAlbumName() {
                return albumName;
            }

            public String getArtist() {
                return artist;
            }

            public String getArtistId() {
                return artistId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getId() {
                return id;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public void setArtist(String artist) {
                this.artist = artist;
            }

            public void setArtistId(String artistId) {
                this.artistId = artistId;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }

        /**
         * One song entry. The singer and album are plain strings, not links to the singer or album
         * entries of the same response.
         */
        public static class SongBean implements Serializable{
            @SerializedName("album_name")
            private String albumName;
            @SerializedName("cover_url")
            private String coverUrl;
            @SerializedName("id")
            private String id;
            @SerializedName("singer")
            private String singer;
            @SerializedName("title")
            private String title;

            public String getAlbumName() {
                return albumName;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getId() {
                return id;
            }

            public String getSinger() {
                return singer;
            }

            public String getTitle() {
                return title;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSinger(String singer) {
                this.singer = singer;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * An audio entry has only a keywords string, with no id or cover URL as in the other
         * categories.
         */
        public static class AudioBean implements Serializable{
            @SerializedName("keywords")
            private String keywords;

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }
        }
    }
}

/*
 * Single-song suggestion from search suggestions, parsed by fastjson and listed by SearchSugResult
 * under song; getBaseMusic hands these out as SugBaseEntity. JSONField renames album_name,
 * cover_url, singer_id and album_id, while title, singer and id bind by name.
 */
package com.baidu.media.bean.search;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 搜索联想结果的单曲信息。
 */
public class SugMusicEntity extends SugBaseEntity {
    /**
     * 歌曲名。
     */
    private String title;
    /**
     * 歌手名。
     */
    private String singer;
    /**
     * 专辑名。
     */
    @JSONField(name = "album_name")
    private String albumName;
    /**
     * 封面图片路径。
     */
    @JSONField(name = "cover_url")
    private String coverUrl;

    /**
     * 歌手id。
     */
    @JSONField(name = "singer_id")
    private String singerId;

    /**
     * 专辑id。
     */
    @JSONField(name = "album_id")
    private String albumId;

    /**
     * 歌曲id。
     */
    private String id;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Overrides the base getter, so code reading a SugBaseEntity list gets this song's own id.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * A single String name, with singerId as a separate value; unlike SearchSingerMusicBean, one
     * song here holds one singer name.
     */
    public String getSinger() {
        return singer;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Overrides the base setter, so fastjson or callers using the base type store the id in this
     * class's field.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Labels singerId and albumId by their JSON keys, singer_id and album_id; the other labels
        // use field names.
        return "SugMusicEntity{" +
                "id='" + id +
                ", title='" + title +
                ", singer='" + singer +
                ", albumName='" + albumName +
                ", coverUrl='" + coverUrl +
                ", singer_id='" + singerId +
                ", album_id='" + albumId +
                '}';
    }
}

/*
 * Holds one saved play position: the album id that keys the row, the source id last played in that
 * album, and the position. These fields map to the columns of the play_process table.
 */
package com.baidu.car.radio.sdk.core.history.audio;

public class AudioPlayProcess {
    /**
     * Defaults to an empty string, which fits the NOT NULL albumId column. sourceId defaults to
     * null and position defaults to 0.
     */
    private String albumId = "";

    private String sourceId;

    private long position;

    public String getAlbumId() {
        return albumId;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "AudioPlayProcessEntity{" +
                "albumId='" + albumId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", position=" + position +
                '}';
    }
}

/*
 * Holds one audio track's metadata parsed from JSON, with @SerializedName mapping snake_case keys
 * to camelCase fields; unannotated fields use their own names as keys.
 */
package com.baidu.media.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioBean implements Serializable {

    public String id;
    public String title;
    public String artist;
    @SerializedName(value = "cover_url")
    public String coverUrl;
    @SerializedName(value = "play_url")
    public String playUrl;
    @SerializedName(value = "stream_format")
    public String streamFormat;
    @SerializedName(value = "album_id")
    public String albumId;
    @SerializedName(value = "album_name")
    public String albumName;
    /**
     * The annotation keys are spelled categroy_id and categroy_name, and they must match the
     * incoming JSON exactly or these fields stay null.
     */
    @SerializedName(value = "categroy_id")
    public String categroyId;
    @SerializedName(value = "categroy_name")
    public String categroyName;
    public int duration;
    public String desc;

    @Override
    public String toString() {
        // Renders every field for logging; a null string field prints as 'null' inside its quotes,
        // while duration is unquoted because it is an int.
        return "AudioBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", streamFormat='" + streamFormat + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", categroyId='" + categroyId + '\'' +
                ", categroyName='" + categroyName + '\'' +
                ", duration=" + duration +
                ", desc='" + desc + '\'' +
                '}';
    }
}

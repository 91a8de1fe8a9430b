/*
 * One page of audio results parsed from JSON: a status code and message, list metadata, and the
 * AudioBean entries in list.
 */
package com.baidu.media.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AudioList implements Serializable {
    public int error;
    public String msg;
    public String type;
    @SerializedName(value = "list_id")
    public String listId;
    public String title;
    public String artist;
    public List<AudioBean> list;

}

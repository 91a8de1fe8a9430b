/*
 * Holds the user's chosen music labels as plain strings, read from the JSON key userLabel,
 * together with an isSet flag; if userLabel is absent, getUserLabels returns null rather than an
 * empty list.
 */
package com.baidu.car.radio.sdk.net.http.labels.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicLabelUserData {
    @SerializedName("userLabel")
    private List<String> userLabels;
    private boolean isSet;

    public List<String> getUserLabels() {
        return userLabels;
    }

    public boolean isSet() {
        return isSet;
    }

    @Override
    public String toString() {
        return "MusicLabelUserData{" +
                "isSet=" + isSet +
                ", userLabels=" + userLabels +
                '}';
    }
}

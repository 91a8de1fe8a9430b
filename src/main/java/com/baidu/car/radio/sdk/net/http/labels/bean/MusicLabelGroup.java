/*
 * Models one named group of music labels as Gson parses it, with the group name read from
 * group_name and the list of MusicLabel entries read from label.
 */
package com.baidu.car.radio.sdk.net.http.labels.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicLabelGroup {
    @SerializedName("group_name")
    private String name;
    @SerializedName("label")
    private List<MusicLabel> labels;

    public List<MusicLabel> getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "MusicLabelGroup{" +
                "name='" + name + '\'' +
                ", labels=" + labels +
                '}';
    }

    /**
     * Each label has a numeric id, a display name and an isSet flag, all read under their field
     * names; an absent id stays 0 and an absent isSet stays false.
     */
    public static final class MusicLabel {
        private int id;
        private String name;
        private boolean isSet;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSet() {
            return isSet;
        }

        @Override
        public String toString() {
            return "MusicLabel{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", isSet=" + isSet +
                    '}';
        }
    }
}

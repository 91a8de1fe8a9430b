/*
 * Holds label lists parsed by Gson in three kinds, each entry pairing a category name with an
 * isSet flag. The getters return the parsed lists themselves, and a kind missing from the JSON
 * stays null.
 */
package com.baidu.car.radio.sdk.net.http.labels.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InformationLabelList {
    /**
     * The JSON key unicast fills audio and the key live fills radio, so these field names differ
     * from the wire keys; news is read under its own name.
     */
    @SerializedName("unicast")
    private List<InformationLabel> audio;
    private List<InformationLabel> news;
    @SerializedName("live")
    private List<InformationLabel> radio;

    public List<InformationLabel> getAudio() {
        return audio;
    }

    public List<InformationLabel> getNews() {
        return news;
    }

    public List<InformationLabel> getRadio() {
        return radio;
    }

    @Override
    public String toString() {
        return "InformationLabelList{" +
                "news=" + news +
                ", audio=" + audio +
                ", radio=" + radio +
                '}';
    }

    public static class InformationLabel {
        /**
         * The label name comes from the JSON key categoryName; isSet stays false when the key is
         * absent.
         */
        @SerializedName("categoryName")
        private String name;
        private boolean isSet;

        public String getName() {
            return name;
        }

        public boolean isSet() {
            return isSet;
        }

        @Override
        public String toString() {
            return "InformationLabel{" +
                    "name='" + name + '\'' +
                    ", isSet=" + isSet +
                    '}';
        }
    }

}

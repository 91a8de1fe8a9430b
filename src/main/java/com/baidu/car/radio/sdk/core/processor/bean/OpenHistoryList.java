/*
 * Holds an open-history-list command: a type string and Gson-mapped "success" and "fail" phrase
 * lists. The getters return one random phrase from a list, or "" if it is empty.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenHistoryList {

    public static final String NAME = "OpenHistoryList";

    public String type;

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" for a null or empty list; with a single phrase, nextInt(1) always returns
        // that phrase.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }


    @Override
    public String toString() {
        // Only the type is logged; the phrase lists are left out.
        return "OpenHistoryList{" +
                "type='" + type + '\'' +
                '}';
    }
}

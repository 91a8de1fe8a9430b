/*
 * Holds a play-subscribe-list command: a type string and Gson-mapped "success" and "fail" phrase
 * lists. The getters return one random phrase from a list, or "" if it is missing.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class PlaySubscribeList {
    public static final String NAME = "PlaySubscribeList";

    public String type;


    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" when no phrases exist. For five phrases, nextInt(5) yields an index from 0 to
        // 4.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }

    @Override
    public String toString() {
        // Prints the type only; the phrase lists are never logged.
        return "PlaySubscribeList{" +
                "type='" + type + '\'' +
                '}';
    }


}

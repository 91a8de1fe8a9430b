/*
 * Holds a remove-from-subscribe command: an index, a direction, and Gson-mapped reply phrase
 * lists. Its getters each return one random phrase, or "" when a list is missing or empty.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class RemoveFromSubscribe {
    public static final String NAME = "RemoveFromSubscribe";
    public static final String FORWARD = "FORWARD";
    public static final String BACKWARD = "BACKWARD";
    /**
     * Public with no bounds check. FORWARD and BACKWARD are the direction strings this class
     * declares.
     */
    public int index;
    public String direction;




    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" for a null or empty list. Otherwise it returns the element at nextInt(size);
        // for example, size 2 gives index 0 or 1.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }

    @Override
    public String toString() {
        // Logs the index and direction but not the phrase lists.
        return "RemoveFromSubscribe{" +
                "index=" + index +
                ", direction='" + direction + '\'' +
                '}';
    }
}

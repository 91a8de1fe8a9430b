/*
 * Carries the index and direction of an add-to-subscribe command, plus Gson-mapped "success" and
 * "fail" phrase lists. Its getters each return one randomly chosen phrase.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class AddToSubscribe {
    public static final String NAME = "AddToSubscribe";
    public static final String FORWARD = "FORWARD";
    public static final String BACKWARD = "BACKWARD";
    public int index;
    public String direction;

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    /**
     * The source of random picks for both getters. It is created with the instance and is never
     * reseeded.
     */
    private Random random = new Random();

    public String getTtsFail() {
        // Gives "" for a null or empty list. For a two-entry list, nextInt(2) returns 0 or 1, so
        // either phrase can come back.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }

    @Override
    public String toString() {
        // Prints only index and direction; the phrase lists do not appear in logs.
        return "AddToSubscribe{" +
                "index=" + index +
                ", direction='" + direction + '\'' +
                '}';
    }
}

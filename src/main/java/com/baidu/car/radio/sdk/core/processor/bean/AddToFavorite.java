/*
 * Holds the parameters of an add-to-favorite command: an index, a direction string, and two
 * Gson-mapped lists of spoken reply phrases. The getters pick one of those phrases at random each
 * time they are called.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class AddToFavorite {
    public static final String NAME = "AddToFavorite";
    public static final String FORWARD = "FORWARD";
    public static final String BACKWARD = "BACKWARD";
    /**
     * Public and never range-checked. FORWARD and BACKWARD are the direction strings this class
     * names.
     */
    public int index;
    public String direction;

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    /**
     * Each instance has its own Random, shared by both getters and by toString.
     */
    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" when the list is null or empty. Otherwise nextInt(size) picks a uniform
        // index; for example, a size of 3 yields index 0, 1 or 2.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }

    @Override
    public String toString() {
        // Calls both getters, so a log line shows one random phrase per list rather than the full
        // lists, and each call advances the shared Random.
        return "AddToFavorite{" +
                "index=" + index +
                ", direction='" + direction + '\'' +
                ", ttsSuccessList=" + getTtsSuccess() +
                ", ttsFailList=" + getTtsFail() +
                ", random=" + random +
                '}';
    }
}

/*
 * Holds a playback-mode command: a mode string and Gson-mapped reply phrase lists. REPEAT_ALL,
 * REPEAT_ONE and SHUFFLE are the mode values it names, and the getters return one random phrase
 * each.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class SetPlaybackMode {
    public static final String NAME = "SetPlaybackMode";

    public static final String REPEAT_ALL = "REPEAT_ALL";
    public static final String REPEAT_ONE = "REPEAT_ONE";
    public static final String SHUFFLE = "SHUFFLE";

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;

    /**
     * Starts as "" rather than null, so getMode returns an empty string when no mode has been
     * assigned.
     */
    private String mode = "";

    private Random random = new Random();

    public String getMode() {
        return mode;
    }

    public String getTtsFail() {
        // Returns "" when the list is null or empty. Otherwise it returns a uniform pick, such as
        // index 0, 1 or 2 for three phrases.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Only the mode is logged; the phrase lists are left out.
        return "SetPlaybackMode{" +
                "mode='" + mode + '\'' +
                '}';
    }
}

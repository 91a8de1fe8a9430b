/*
 * Holds a play command tagged "Play", with a unit string and Gson-mapped reply phrase lists. Each
 * getter returns one phrase chosen at random, or "" when no phrases exist.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class PlayAudio {
    public static final String NAME = "Play";

    public String unit;

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" when no fail phrases are present. With three phrases, nextInt(3) selects
        // index 0, 1 or 2 with equal chance.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }


    @Override
    public String toString() {
        // The log shows the unit only, without the phrase lists.
        return "PlayAudio{" +
                "unit='" + unit + '\'' +
                '}';
    }
}

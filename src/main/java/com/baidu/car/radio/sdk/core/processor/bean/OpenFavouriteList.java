/*
 * Holds an open-favourite-list command: a type string and Gson-mapped "success" and "fail" phrase
 * lists. The getters return one random phrase from a list, or "" if it is absent.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class OpenFavouriteList {

    public static final String NAME = "OpenFavouriteList";

    public String type;

    @SerializedName("success")
    private List<String> ttsSuccessList;

    @SerializedName("fail")
    private List<String> ttsFailList;


    private Random random = new Random();

    public String getTtsFail() {
        // Returns "" when no fail phrases were mapped. Otherwise it returns a uniformly chosen
        // entry, such as index 0 to 3 for four phrases.
        return ttsFailList != null && ttsFailList.size() > 0 ? ttsFailList.get(random.nextInt(ttsFailList.size())) : "";
    }

    public String getTtsSuccess() {
        return ttsSuccessList != null && ttsSuccessList.size() > 0 ? ttsSuccessList.get(random.nextInt(ttsSuccessList.size())) : "";
    }


    @Override
    public String toString() {
        // The label is spelled OpenFavoriteList, not like NAME, so match that spelling when
        // searching logs.
        return "OpenFavoriteList{" +
                "type='" + type + '\'' +
                '}';
    }
}

/*
 * Holds render hint data: app key and name, package name, cue words and a state string, each with
 * a plain getter and setter.
 */
package com.baidu.car.radio.sdk.net.dcs.bean;

import java.util.List;

/**
 * 渲染信息
 */
public final class RenderHintPayload {

    /**
     * appKey and appName start as empty strings, so their getters return non-null until a setter
     * stores null. packageName, cueWords and state start null.
     */
    private String appKey = "";

    private String appName = "";

    private String packageName;

    private List<String> cueWords;

    private String state;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getCueWords() {
        return cueWords;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getState() {
        return state;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCueWords(List<String> cueWords) {
        this.cueWords = cueWords;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns an empty string whatever the fields hold.
     */
    @Override
    public String toString() {
        return "";
    }
}

/*
 * Carries a requested audio quality string. SQ, HQ, NORMAL and GENERAL are the quality values the
 * class declares, and the field holds a value such as SUPER_QUALITY.
 */
package com.baidu.car.radio.sdk.core.processor.bean;

public class SwitchMusicQuality {

    public static final String NAME = "SwitchMusicQuality";

    public static final String SQ = "SUPER_QUALITY";
    public static final String HQ = "HIGH_QUALITY";
    public static final String NORMAL = "NORMAL_QUALITY";
    public static final String GENERAL = "GENERAL";

    /**
     * Public and unchecked, so any string, or null, can be stored here.
     */
    public String quality;

    @Override
    public String toString() {
        return "SwitchMusicQuality{" +
                "quality='" + quality + '\'' +
                '}';
    }
}

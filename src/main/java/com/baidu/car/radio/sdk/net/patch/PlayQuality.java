/*
 * Serializable model of one playback-quality option: its type code, display name, click URL and
 * whether it is the selected one. The static builders create standard, high and lossless options
 * with short name and type set. getShortName and getLongName derive their labels from type alone,
 * while isSame compares all four fields.
 */
package com.baidu.car.radio.sdk.net.patch;

import java.io.Serializable;
import java.util.Objects;

public final class PlayQuality implements Serializable {

    // 播放的品质类型为未知
    public static final int QUALITY_TYPE_UNKNOWN = -1;
    // 播放的品质类型为: 标准品质
    public static final int QUALITY_TYPE_GQ = 1;
    // 播放的品质类型为: 高品质
    public static final int QUALITY_TYPE_HQ = 2;
    // 播放的品质类型为: 无损品质
    public static final int QUALITY_TYPE_SQ = 3;

    // 品质的短中文名称: 标准
    public static final String QUALITY_SHORT_NAME_GQ = "标准";
    // 品质的短中文名称: HQ
    public static final String QUALITY_SHORT_NAME_HQ = "HQ";
    // 品质的短中文名称: SQ
    public static final String QUALITY_SHORT_NAME_SQ = "SQ";

    // 品质的长中文名称: 标准品质
    public static final String QUALITY_LONG_NAME_GQ = "标准品质";
    // 品质的长中文名称: HQ高品质
    public static final String QUALITY_LONG_NAME_HQ = "HQ高品质";
    // 品质的长中文名称: SQ无损品质
    public static final String QUALITY_LONG_NAME_SQ = "SQ无损品质";

    // 这个品质选项对应的点击请求链接
    private String clickUrl;
    // 这个品质选项显示的名称
    private String name;
    // 这个品质选项的类型
    private int type;
    // 当前这个品质选项是否激活呈现当前选择的状态
    private boolean active;

    /**
     * Leaves clickUrl null and active false; the same holds for buildHD and buildSQ.
     */
    public static PlayQuality buildSTD() {
        PlayQuality playQuality = new PlayQuality();
        playQuality.setName(QUALITY_SHORT_NAME_GQ);
        playQuality.setType(QUALITY_TYPE_GQ);
        return playQuality;
    }

    public static PlayQuality buildHD() {
        PlayQuality playQuality = new PlayQuality();
        playQuality.setName(QUALITY_SHORT_NAME_HQ);
        playQuality.setType(QUALITY_TYPE_HQ);
        return playQuality;
    }

    public static PlayQuality buildSQ() {
        PlayQuality playQuality = new PlayQuality();
        playQuality.setName(QUALITY_SHORT_NAME_SQ);
        playQuality.setType(QUALITY_TYPE_SQ);
        return playQuality;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Derived from type, not from the name field; any type other than 2 or 3, including unset 0 or
     * -1, falls back to the standard label. For example, type 3 gives the SQ long name and type 7
     * gives the standard one.
     */
    public String getLongName() {
        String name;
        switch (type) {
            case QUALITY_TYPE_HQ:
                name = QUALITY_LONG_NAME_HQ;
                break;
            case QUALITY_TYPE_SQ:
                name = QUALITY_LONG_NAME_SQ;
                break;
            case QUALITY_TYPE_GQ:
            default:
                name = QUALITY_LONG_NAME_GQ;
        }
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * Can differ from getName: if name was set to some other text, getName returns that text while
     * this returns the fixed label for the type.
     */
    public String getShortName() {
        String name;
        switch (type) {
            case QUALITY_TYPE_HQ:
                name = QUALITY_SHORT_NAME_HQ;
                break;
            case QUALITY_TYPE_SQ:
                name = QUALITY_SHORT_NAME_SQ;
                break;
            case QUALITY_TYPE_GQ:
            default:
                name = QUALITY_SHORT_NAME_GQ;
        }
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Field-by-field value comparison, since equals is not overridden; a null argument gives false
     * and the same instance gives true. Two buildHD results compare as the same until one gets a
     * URL or is made active.
     */
    public boolean isSame(PlayQuality quality) {
        if (quality == null) {
            return false;
        }

        if (quality == this) {
            return true;
        }

        if (quality.active != active) {
            return false;
        }

        if (!Objects.equals(quality.clickUrl, clickUrl)) {
            return false;
        }

        if (!Objects.equals(quality.name, name)) {
            return false;
        }

        if (quality.type != type) {
            return false;
        }

        return true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayQuality{" +
                "active=" + active +
                ", clickUrl='" + clickUrl + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}

/*
 * fastjson reads a QQ Music green-VIP status response into this bean, mapping each snake_case key
 * to a field through `@JSONField`. The fields fall into groups: `ret`, `sub_ret` and `msg` carry
 * the call status. The eight, twelve, green-VIP and super-green-VIP groups each pair an int flag
 * with start and end time strings, and the year group has a flag only. Nothing is computed or
 * checked. Ints stay 0 and strings stay null when their key is missing, and `toString` prints
 * every field for inspection.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Package-private, so only classes in the same package can refer to it by type.
 */
class QQGreenVip implements Serializable {
    /**
     * The eight group: end time, flag and start time. The times stay unparsed strings, so
     * comparing them is up to the caller.
     */
    @JSONField(name = "eight_end_time")
    private String eightEndTime;
    @JSONField(name = "eight_flag")
    private int eightFlag;
    @JSONField(name = "eight_start_time")
    private String eightStartTime;
    /**
     * Green-VIP flag and its start and end time strings; a missing flag reads as 0, the same as a
     * 0 sent by the server.
     */
    @JSONField(name = "green_vip_end_time")
    private String greenVipEndTime;
    @JSONField(name = "green_vip_flag")
    private int greenVipFlag;
    @JSONField(name = "green_vip_start_time")
    private String greenVipStartTime;
    /**
     * `msg`, `ret` and `sub_ret` give the call status; both codes are ints, and 0 is also what a
     * missing key gives.
     */
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "ret")
    private int ret;
    @JSONField(name = "sub_ret")
    private int subRet;
    /**
     * The super-green-VIP group follows the same flag and start/end layout as the plain green-VIP
     * group.
     */
    @JSONField(name = "super_green_vip_end_time")
    private String superGreenVipEndTime;
    @JSONField(name = "super_green_vip_flag")
    private int superGreenVipFlag;
    @JSONField(name = "super_green_vip_start_time")
    private String superGreenVipStartTime;
    /**
     * The twelve group: end time, flag and start time, held the same way as the eight group.
     */
    @JSONField(name = "twelve_end_time")
    private String twelveEndTime;
    @JSONField(name = "twelve_flag")
    private int twelveFlag;
    @JSONField(name = "twelve_start_time")
    private String twelveStartTime;
    /**
     * The only flag with no start or end time fields beside it.
     */
    @JSONField(name = "year_green_vip_flag")
    private int yearGreenVipFlag;

    public String getEightEndTime() {
        return eightEndTime;
    }

    public int getEightFlag() {
        return eightFlag;
    }

    public String getEightStartTime() {
        return eightStartTime;
    }

    public String getGreenVipEndTime() {
        return greenVipEndTime;
    }

    public int getGreenVipFlag() {
        return greenVipFlag;
    }

    public String getGreenVipStartTime() {
        return greenVipStartTime;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public int getSubRet() {
        return subRet;
    }

    public String getSuperGreenVipEndTime() {
        return superGreenVipEndTime;
    }

    public int getSuperGreenVipFlag() {
        return superGreenVipFlag;
    }

    public String getSuperGreenVipStartTime() {
        return superGreenVipStartTime;
    }

    public String getTwelveEndTime() {
        return twelveEndTime;
    }

    public int getTwelveFlag() {
        return twelveFlag;
    }

    public String getTwelveStartTime() {
        return twelveStartTime;
    }

    public int getYearGreenVipFlag() {
        return yearGreenVipFlag;
    }

    public void setEightEndTime(String eightEndTime) {
        this.eightEndTime = eightEndTime;
    }

    public void setEightFlag(int eightFlag) {
        this.eightFlag = eightFlag;
    }

    public void setEightStartTime(String eightStartTime) {
        this.eightStartTime = eightStartTime;
    }

    public void setGreenVipEndTime(String greenVipEndTime) {
        this.greenVipEndTime = greenVipEndTime;
    }

    public void setGreenVipFlag(int greenVipFlag) {
        this.greenVipFlag = greenVipFlag;
    }

    public void setGreenVipStartTime(String greenVipStartTime) {
        this.greenVipStartTime = greenVipStartTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSubRet(int subRet) {
        this.subRet = subRet;
    }

    public void setSuperGreenVipEndTime(String superGreenVipEndTime) {
        this.superGreenVipEndTime = superGreenVipEndTime;
    }

    public void setSuperGreenVipFlag(int superGreenVipFlag) {
        this.superGreenVipFlag = superGreenVipFlag;
    }

    public void setSuperGreenVipStartTime(String superGreenVipStartTime) {
        this.superGreenVipStartTime = superGreenVipStartTime;
    }

    public void setTwelveEndTime(String twelveEndTime) {
        this.twelveEndTime = twelveEndTime;
    }

    public void setTwelveFlag(int twelveFlag) {
        this.twelveFlag = twelveFlag;
    }

    public void setTwelveStartTime(String twelveStartTime) {
        this.twelveStartTime = twelveStartTime;
    }

    public void setYearGreenVipFlag(int yearGreenVipFlag) {
        this.yearGreenVipFlag = yearGreenVipFlag;
    }

    /**
     * String fields are wrapped in single quotes and ints are not, so a null string prints as
     * 'null' and an absent int prints as 0.
     */
    @Override
    public String toString() {
        return "QQGreenVip{"
                + "eightEndTime='"
                + eightEndTime
                + '\''
                + ", eightFlag="
                + eightFlag
                + ", eightStartTime='"
                + eightStartTime
                + '\''
                + ", greenVipEndTime='"
                + greenVipEndTime
                + '\''
                + ", greenVipFlag="
                + greenVipFlag
                + ", greenVipStartTime='"
                + greenVipStartTime
                + '\''
                + ", msg='"
                + msg
                + '\''
                + ", ret="
                + ret
                + ", subRet="
                + subRet
                + ", superGreenVipEndTime='"
                + superGreenVipEndTime
                + '\''
                + ", superGreenVipFlag="
                + superGreenVipFlag
                + ", superGreenVipStartTime='"
                + superGreenVipStartTime
                + '\''
                + ", twelveEndTime='"
                + twelveEndTime
                + '\''
                + ", twelveFlag="
                + twelveFlag
                + ", twelveStartTime='"
                + twelveStartTime
                + '\''
                + ", yearGreenVipFlag="
                + yearGreenVipFlag
                + '}';
    }
}

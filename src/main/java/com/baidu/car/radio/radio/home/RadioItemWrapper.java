package com.baidu.car.radio.radio.home;

import java.io.Serializable;

/**
 * description: 首页Item数据模型封装器
 *
 */
public class RadioItemWrapper implements Serializable {

    /**
     * 最近播放
     */
    public static final int TYPE_RECENT_PLAY = 0;

    /**
     * 每日推荐
     */
    public static final int TYPE_DAILY_RECOMMEND = 1;

    /**
     * 本地推荐
     */
    public static final int TYPE_LOCAL_RECOMMEND = 2;

    /**
     * 垂直分类
     */
    public static final int TYPE_CATEGORY = 3;

    /**
     * 我的收藏
     */
    public static final int TYPE_MY_FAVORITE = 4;

    /**
     * 真实数据对象
     */
    private Object raw;
    /**
     * 类型
     */
    private int type;
    /**
     * 索引
     */
    private int index;

    /**
     * 构造器
     *
     * @param type 类型
     */
    public RadioItemWrapper(int type) {
        // The data object stays null until setRaw is called.
        this(type, null);
    }

    /**
     * 构造器
     *
     * @param type 类型
     * @param raw  数据对象
     */
    public RadioItemWrapper(int type, Object raw) {
        // The type is not checked against the TYPE_ constants. The index stays 0 until setIndex is
        // called.
        this.type = type;
        this.raw = raw;
    }

    /**
     * 获取索引
     *
     * @return 索引
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取真实数据对象
     *
     * @return 数据对象
     */
    public Object getRaw() {
        return raw;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置索引
     *
     * @param index 索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置真实数据对象
     *
     * @param raw 数据对象
     */
    public void setRaw(Object raw) {
        this.raw = raw;
    }

    /**
     * 设置数据类型
     *
     * @param type 类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes raw through its own toString, so log output depends on what the data object
        // prints.
        return "RadioItemWrapper{" +
                "type=" + type +
                ", index=" + index +
                ", raw=" + raw +
                '}';
    }
}

package com.baidu.car.radio.play.music;


/**
 * Four load outcomes: in progress, loaded, empty or failed.
 */
public enum LyricLoadState {
    // 加载中
    LOADING,

    // 有数据
    LOADED,

    // 无数据
    EMPTY,

    // 加载失败
    ERROR;
}

/*
 * Playback order choices a PlayItem carries, LIST_LOOP by default and replaced through
 * FIELD_PLAYMODE patches.
 */
package com.baidu.car.radio.sdk.net.patch;

public enum PlayMode {
    //~ Enums ------------------------------------------------------------------------------------------------------

    SINGLE_PLAY, // 单次
    SINGLE_LOOP, // 单曲循环
    LIST_LOOP,   // 列表顺序循环
    LIST,        // 顺序播放
    RANDOM_PLAY, // 随机播放
    RANDOM_PLAY_WITH_RECORD,
}

/*
 * Names two kinds of play list, current and last played, as serializable values.
 */
package com.baidu.car.radio.play.list;

import java.io.Serializable;

public enum PlayListType implements Serializable {
    /**
     * 当前播放列表
     */
    CURRENT_PLAY_LIST,

    /**
     * 上次播放列表
     */
    LAST_PLAY_LIST
}

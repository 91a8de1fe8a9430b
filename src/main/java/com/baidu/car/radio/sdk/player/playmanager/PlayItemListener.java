package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.List;

/**
 * Play item listener.
 */
public interface PlayItemListener {

    /**
     * On changed.
     *
     * @param playItem play items
     */
    default void onChanged(PlayItem playItem) {
    }

    /**
     * On updated.
     *
     * @param changedItems changed items
     */
    default void onUpdated(List<Patch> changedItems) {
    }

}

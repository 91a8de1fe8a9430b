package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.List;

/**
 * On play list updated.
 *
 */
public interface PlayListObserver {

    /**
     * On updated.
     *
     * @param playItems play items
     */
    void onChanged(List<PlayItem> playItems);
}

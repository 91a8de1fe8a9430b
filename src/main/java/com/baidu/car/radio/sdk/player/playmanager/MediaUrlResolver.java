/*
 * Contract that resolves a PlayItem to its MediaUrlBean, with a separate prefetch hook.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 媒体地址的获取
 */

public interface MediaUrlResolver {

    MediaUrlBean getMediaUrl(PlayItem item);

    void prefetchItem(PlayItem item);
}

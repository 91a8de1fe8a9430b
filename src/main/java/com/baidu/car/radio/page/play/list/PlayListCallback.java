package com.baidu.car.radio.page.play.list;

import com.baidu.media.bean.base.MediaBean;

import java.util.List;

/**
 * Told the items each time the play queue page shows its list.
 */
public interface PlayListCallback {
    void setMediaBeans(List<MediaBean> mediaBeans);
}

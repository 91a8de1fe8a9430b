/*
 * A singleton that toggles or starts playback for a whole media list. When PlayManager's current
 * item has the same module and mapping key as the entity, it pauses if playing and resumes
 * otherwise. Any other list, or having no current item, hands the entity to the SDK media helper
 * to play from index 0.
 */
package com.baidu.car.radio.radio;

import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.Objects;

/**
 * 播放控制帮助类
 */
public final class RadioPlayHelper {

    public static final RadioPlayHelper INSTANCE = new RadioPlayHelper();

    /**
     * 播放控制
     */
    public void playEntity(MediaListEntity entity) {
        // A null entity is ignored, so nothing changes.
        if (entity == null) {
            return;
        }
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        //当前专辑,切换播放器状态
        if (item != null
                && Objects.equals(entity.getModule(), item.getModule())
                && Objects.equals(entity.getMappingKey(), item.getMappingKey())) {
            if (Objects.equals(entity.getModule(), item.getModule())
                    && Objects.equals(entity.getMappingKey(), item.getMappingKey())) {
                if (item.getPlayStatus().isPlaying()) {
                    PlayManager.getInstance().pausePlayback();
                } else {
                    PlayManager.getInstance().startPlay();
                }
            }
        } else {
            //播放当前专辑
            CarRadioSdk.getMediaHelper().playMediaList(
                    entity, 0, false, true,
                    null);
        }
    }

    private RadioPlayHelper() {

    }

}

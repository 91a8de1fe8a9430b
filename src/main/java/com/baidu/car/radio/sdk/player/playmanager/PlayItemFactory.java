package com.baidu.car.radio.sdk.player.playmanager;

/**
 * 生成播放实体类
 */
final class PlayItemFactory {

    /**
     * 创建PlayItem
     *
     * @param url 播放的URL
     * @param module 模块
     * @param audioItemId 播放的ID
     * @param position 播放起始位置
     *
     * @return 播放实体类
     */
    static AudioInfo createPlayItem(String url, String module, String audioItemId,
                                    long position, float speed) {
        // Returns a fresh AudioInfo on every call. No argument is checked, and speed goes straight
        // to setPlaySpeed.
        AudioInfo playItem = new AudioInfo();
        playItem.setUrl(url);
        playItem.setModule(module);
        playItem.setAudioItemId(audioItemId);
        playItem.setStartPositionMs(position);
        playItem.setPlaySpeed(speed);
        return playItem;
    }
}

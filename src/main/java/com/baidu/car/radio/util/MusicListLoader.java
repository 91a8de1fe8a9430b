/*
 * Loads a music list for one selection state through the SDK music API and writes the outcome back
 * into that state. onStart marks the state as loading and increments its counter. On success the
 * state is marked finished, stores the list and its mapping key, increments the counter again, and
 * tags each item with the state's view type. On failure the state is marked finished and the
 * counter is decremented, but not below zero. With autoPlay, a successful list is handed to the
 * media helper starting at its first item.
 */
package com.baidu.car.radio.util;

import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.music.selection.MusicSelectionState;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 加载音乐列表数据，可选择加载后自动播放
 */
public class MusicListLoader {

    /**
     * Shared, mutable selection state; the callbacks below write their results straight into it.
     */
    private final MusicSelectionState musicData;

    public MusicListLoader(MusicSelectionState musicData) {
        this.musicData = musicData;
    }

    public void loadMusic(boolean autoPlay) {
        // Loads with needPlayNow set to false.
        loadMusicList(autoPlay, false);
    }

    /**
     * 拉取播放列表
     *
     * @param autoPlay 加载成功后是否从第一首开始播放
     */
    public void loadMusicList(final boolean autoPlay, final boolean needPlayNow) {
        CarRadioSdk.getMusicApi().loadMusicList(
                musicData.getRequestKey(),
                new CarRadioDataCallback() {
                    private void bindViewType(PlayItem item) {
                        item.setViewType(musicData.viewType);
                    }

                    private void handleMediaList(MediaListEntity mediaList) {
                        musicData.getLoadState().set(LoadState.FINISH);
                        musicData.mappingKey = mediaList.getMappingKey();
                        musicData.mediaListEntity = mediaList;
                        musicData.getCounter().getAndIncrement();
                        // Runs after the list is stored, so the items tagged here are the same
                        // ones the state now holds.
                        Iterables.forEach(mediaList.getPlayItems(), item -> bindViewType(item));
                        if (autoPlay) {
                            // Starts at index 0, and the empty callback ignores the playback
                            // result.
                            CarRadioSdk.getMediaHelper().playMediaList(
                                    mediaList, 0, false, true, new CarRadioDataCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {

                                        }

                                        @Override
                                        public void onFailed(int errorCode, String errMsg) {
                                        }

                                        @Override
                                        public void onStart() {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onSuccess(Object media) {
                        // Assumes the SDK passes a MediaListEntity; any other type throws
                        // ClassCastException.
                        handleMediaList((MediaListEntity) media);
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                        musicData.getLoadState().set(LoadState.FINISH);
                        // Example: if onStart raised the counter to 1, a failure brings it back to
                        // 0; a counter already at 0 is left unchanged.
                        if (musicData.getCounter().get() > 0) {
                            musicData.getCounter().getAndDecrement();
                        }
                    }

                    @Override
                    public void onStart() {
                        musicData.getLoadState().set(LoadState.LOADING);
                        musicData.getCounter().getAndIncrement();
                    }
                }, needPlayNow, false);
    }

}

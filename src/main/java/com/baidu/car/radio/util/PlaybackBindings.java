/*
 * Mirrors the player's current item and play state into static observable fields that views can
 * bind to. A static initializer registers a PlayItemListener with AudioPlayerManager and a forever
 * observer on the short-video state. Item changes update the source key, id and cover URL.
 * playStatus patches update isPlaying and playStatus and pass the playing module to VpaManager.
 * The bind methods attach property callbacks and remove them when the owner's lifecycle reaches
 * ON_DESTROY.
 */
package com.baidu.car.radio.util;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.work.WorkManager;

import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.video.ShortVideoPlayer;

import java.util.List;

/**
 * 播放状态辅助类
 */
public class PlaybackBindings {

    /** 媒体资源标识 */
    public static final ObservableField<String> sourceKey = new ObservableField<>("");

    /** 当前资源ID */
    public static final ObservableField<String> itemId = new ObservableField<>("");

    /** 播放状态 */
    public static final ObservableBoolean isPlaying = new ObservableBoolean(false);

    /** 播放状态 */
    public static final ObservableField<PlaybackState> playStatus = new ObservableField<>();

    /** 封面地址 */
    public static final ObservableField<String> coverUrl = new ObservableField<>("");

    /**
     * Registered for the life of the process; nothing in this class removes it.
     */
    private static final PlayItemListener playListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem output) {
            // A null item resets the three string fields to empty rather than null, matching their
            // defaults. isPlaying and playStatus keep their previous values.
            if (output == null) {
                sourceKey.set("");
                itemId.set("");
                coverUrl.set("");
            } else {
                coverUrl.set(output.getCoverUrl());
                itemId.set(output.getId());

                // Built the same way as in PlayItemMatcher.isSameItem, so sourceKey can be passed
                // to it as the source name.
                String source = output.getModule() + output.getMappingKey();
                sourceKey.set(source);

                // Pending work tagged LAST_SOURCE_WORKER_TAG is cancelled each time a non-null
                // item arrives.
                WorkManager.getInstance().cancelAllWorkByTag("LAST_SOURCE_WORKER_TAG");
            }
        }

        @Override
        public void onUpdated(List<Patch> changes) {
            // Only the first playStatus patch in a batch is handled, and the state is read from
            // getCurrentItem rather than from the patch.
            for (Patch patch : changes) {
                if ("PlayItem#playStatus".equals(patch.getFieldName())) {
                    // 播放状态变化
                    PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
                    if (item != null) {
                        boolean playing = item.getPlayStatus().isPlaying();
                        isPlaying.set(playing);
                        playStatus.set(item.getPlayStatus());

                        //同步状态到VpaManager
                        if (playing) {
                            // Set only when playback starts. Pausing leaves the module as it is;
                            // in this class, only a short-video state change resets it.
                            VpaManager.getInstance().setModule(item.getModule());
                        }
                    }
                    break;
                }
            }
        }
    };

    static {
        AudioPlayerManager.getInstance().addPlaybackObserver(playListener);
        // observeForever has no owner, so this observer is never removed automatically.
        ShortVideoPlayer.INSTANCE.getState().observeForever(PlaybackBindings::onShortVideoChanged);
    }

    /**
     * Calling this is enough to run the static initializer and its two registrations.
     */
    public static void init() {
    }

    /**
     * 注册字段变化回调，生命周期管理
     *
     * @param owner    生命周期的持有者
     * @param listener 字段发生变化就会得到回调
     */
    public static void bindSourceKey(LifecycleOwner owner, Observable.OnPropertyChangedCallback listener) {
        bindToLifecycle(owner, sourceKey, listener);
    }

    /**
     * 注册字段变化回调，生命周期管理
     *
     * @param owner    生命周期的持有者
     * @param listener 字段发生变化就会得到回调
     */
    public static void bindItemId(LifecycleOwner owner, Observable.OnPropertyChangedCallback listener) {
        bindToLifecycle(owner, itemId, listener);
    }

    /**
     * 注册字段变化回调，生命周期管理
     *
     * @param owner    生命周期的持有者
     * @param listener 字段发生变化就会得到回调
     */
    public static void bindCoverUrl(LifecycleOwner owner, Observable.OnPropertyChangedCallback listener) {
        bindToLifecycle(owner, coverUrl, listener);
    }

    /**
     * 注册字段变化回调，生命周期管理
     *
     * @param owner    生命周期的持有者
     * @param listener 字段发生变化就会得到回调
     */
    public static void bindPlaying(LifecycleOwner owner, Observable.OnPropertyChangedCallback listener) {
        bindToLifecycle(owner, isPlaying, listener);
    }

    /**
     * 注册字段变化回调，生命周期管理
     *
     * @param owner    生命周期的持有者
     * @param listener 字段发生变化就会得到回调
     */
    public static void bindPlayStatus(LifecycleOwner owner, Observable.OnPropertyChangedCallback listener) {
        bindToLifecycle(owner, playStatus, listener);
    }

    /**
     * 根据生命周期，管理观察者
     *
     * @param owner      声明周期持有者
     * @param observable 被观察的对象
     * @param callback   响应事件
     */
    private static void bindToLifecycle(LifecycleOwner owner, Observable observable,
                                        Observable.OnPropertyChangedCallback callback) {
        // owner must be non-null; only callback and observable are checked.
        if (callback == null || observable == null) {
            return;
        }

        // 添加属性变化回调
        observable.addOnPropertyChangedCallback(callback);

        // 销毁时移除注册
        owner.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Removes itself from the destroyed lifecycle, then detaches the callback so the
                // static field stops holding the listener and whatever it references.
                owner.getLifecycle().removeObserver(this);
                observable.removeOnPropertyChangedCallback(callback);
            }
        });
    }

    /**
     * 短视频状态变化回调
     * @param state 短视频状态
     */
    private static void onShortVideoChanged(ShortVideoPlayer.PlaybackState state) {
        // Any short-video state change, whatever its value, resets the module. A later playStatus
        // patch with playing true sets it again.
        VpaManager.getInstance().setModule("UNKNOW");
    }

}

/*
 * Sends playback statistics events to a list of StatReporter channels and drops them while
 * reporting is disabled. The shared instance is built when the class is initialized. Its
 * constructor registers a QNStatReporter as the only channel, and enabled starts false, so nothing
 * is sent until setEnabled(true) is called. Each report* helper builds a three-attribute map from
 * the trigger value, a tag for the player's current item and that item's source name. It passes
 * the map to the map overload of report, which checks the flag and forwards the event to each
 * channel in the order they were added.
 */
package com.baidu.car.radio.common.business.analytics.event;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.core.utils.LogUtils;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计中心逻辑入口, 将事件分发到各个上报通道
 * 仅在启用时才会上报
 */
public final class StatCenter implements StatReporter {

    /**
     * 单例支持
     */
    public static final Companion Companion = new Companion();

    /**
     * 事件名称
     */
    private static final String PROPERTY_NAME_PAUSE = "pause";
    /**
     * Event names passed as eventName. Play, previous, next, favorite and unFavorite each have
     * three trigger variants below; pause has only one.
     */
    private static final String PROPERTY_NAME_PLAY = "play";
    private static final String PROPERTY_NAME_PREVIOUS = "previous";
    private static final String PROPERTY_NAME_NEXT = "next";
    private static final String PROPERTY_NAME_FAVORITE = "favorite";
    private static final String PROPERTY_NAME_UN_FAVORITE = "unFavorite";

    /**
     * 事件属性名称及触发类型
     */
    private static final String PROPERTY_NAME_TRIGGER_MODULE = "trigger_module";
    /**
     * Attribute keys shared by every helper map; trigger_module takes one of the string values
     * that follow.
     */
    private static final String PROPERTY_NAME_MODULE = "module";
    private static final String PROPERTY_NAME_AUDIO_SOURCE = "audio_source";
    /**
     * The trigger values are strings, not ints, because the attribute map is Map<String, String>.
     */
    private static final String PROPERTY_TRIGGER_MODULE_1 = "1";
    private static final String PROPERTY_TRIGGER_MODULE_3 = "3";
    private static final String PROPERTY_TRIGGER_MODULE_4 = "4";
    private static final String PROPERTY_TRIGGER_MODULE_14 = "14";
    private static final String PROPERTY_TRIGGER_MODULE_15 = "15";
    
    /**
     * Channels that receive each event; only the constructor adds to this list.
     */
    private final List<StatReporter> reporters = new ArrayList<>();
    /**
     * Defaults to false, so a new instance drops all events until setEnabled(true) is called.
     */
    private boolean enabled;
    
    /**
     * StatCenter构造函数
     */
    public StatCenter() {
        // The only channel registered. If more were added, each event would go to each channel in
        // the order it was added.
        reporters.add(new QNStatReporter());
    }
    
    /**
     * 上报，单值事件上报
     * @param eventName 事件名称
     * @param key       事件key
     * @param value     事件值
     */
    @Override
    public void report(@NonNull String eventName, @NonNull String key, @NonNull String value) {
        // When disabled, the call is a silent no-op, and the caller gets no signal that the event
        // was dropped.
        if (!isEnabled()) {
            return;
        }
        
        // Each channel gets the same arguments in registration order. An exception from one
        // channel stops delivery to the channels after it.
        for (StatReporter reporter : reporters) {
            reporter.report(eventName, key, value);
        }
    }
    
    /**
     * 上报，多键值对事件上报
     * @param eventName 事件名称
     * @param attrs     事件属性集合
     */
    @Override
    public void report(@NonNull String eventName, @NonNull Map<String, String> attrs) {
        // Same gate as the single-pair overload; every report* helper below ends up here.
        if (!isEnabled()) {
            return;
        }
        
        // The same map instance goes to each channel in registration order.
        for (StatReporter reporter : reporters) {
            reporter.report(eventName, attrs);
        }
    }

    /**
     * Query flag of whether this {@link StatCenter} is enabled.
     * @return current enable state, {@code true} if enable, otherwise {@code false}
     */
    public final boolean isEnabled() {
        // Read on every report call rather than cached, so a toggle applies to the next event.
        return enabled;
    }

    /**
     * Set whether this {@link StatCenter} is enabled.
     * @param enabled {@code true} to enable reporting, otherwise {@code false}
     */
    public final void setEnabled(boolean enabled) {
        // Applies from the next report call onward; events already forwarded are unaffected.
        this.enabled = enabled;
    }
    
    /**
     * 暂停事件上报，
     * 触发类型14
     */
    public final void reportPauseFromTrigger14() {
        // The attribute map is built before report checks enabled, so the player's current item is
        // read even while reporting is off. getCurrentItem is called twice, once for module and
        // once for audio_source. For example, this sends event "pause" with trigger_module "14".
        report(PROPERTY_NAME_PAUSE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_14),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 播放事件上报,
     * 触发类型1
     */
    public final void reportPlayFromTrigger1() {
        // Same shape as the pause helper; only the event name (play) and the trigger value ("1")
        // differ.
        report(PROPERTY_NAME_PLAY, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_1),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 播放事件上报
     * 触发类型3
     */
    public final void reportPlayFromTrigger3() {
        // Play event with trigger_module "3"; module and audio_source come from the current item
        // through LogUtils.
        report(PROPERTY_NAME_PLAY, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_3),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 播放事件上报
     * 触发类型15
     */
    public final void reportPlayFromTrigger15() {
        // Play event with trigger "15", the only helper that uses this value.
        report(PROPERTY_NAME_PLAY, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_15),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 上一首事件上报
     * 触发类型1
     */
    public final void reportPreviousFromTrigger1() {
        // Previous-track event with name "previous" and trigger "1".
        report(PROPERTY_NAME_PREVIOUS, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_1),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 上一首事件上报
     * 触发类型3
     */
    public final void reportPreviousFromTrigger3() {
        // Previous-track event with trigger "3".
        report(PROPERTY_NAME_PREVIOUS, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_3),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 上一首事件上报
     * 触发类型4
     */
    public final void reportPreviousFromTrigger4() {
        // Previous-track event with trigger "4".
        report(PROPERTY_NAME_PREVIOUS, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_4),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 下一首事件上报
     * 触发类型1
     */
    public final void reportNextFromTrigger1() {
        // Next-track event with name "next" and trigger "1".
        report(PROPERTY_NAME_NEXT, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_1),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 下一首事件上报
     * 触发类型3
     */
    public final void reportNextFromTrigger3() {
        // Next-track event with trigger "3".
        report(PROPERTY_NAME_NEXT, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_3),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 下一首事件上报
     * 触发类型4
     */
    public final void reportNextFromTrigger4() {
        // Next-track event with trigger "4".
        report(PROPERTY_NAME_NEXT, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_4),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 收藏事件上报
     * 触发类型1
     */
    public final void reportFavoriteFromTrigger1() {
        // Favorite event with trigger "1"; module and audio_source describe the item playing at
        // call time.
        report(PROPERTY_NAME_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_1),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 收藏事件上报
     * 触发类型3
     */
    public final void reportFavoriteFromTrigger3() {
        // Favorite event with trigger "3".
        report(PROPERTY_NAME_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_3),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 收藏事件上报
     * 触发类型4
     */
    public final void reportFavoriteFromTrigger4() {
        // Favorite event with trigger "4".
        report(PROPERTY_NAME_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_4),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 取消收藏事件上报
     * 触发类型1
     */
    public final void reportUnFavoriteFromTrigger1() {
        // Un-favorite event, sent under the name "unFavorite", with trigger "1".
        report(PROPERTY_NAME_UN_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_1),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 取消收藏事件上报
     * 触发类型3
     */
    public final void reportUnFavoriteFromTrigger3() {
        // Un-favorite event with trigger "3".
        report(PROPERTY_NAME_UN_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_3),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * 取消收藏事件上报
     * 触发类型4
     */
    public final void reportUnFavoriteFromTrigger4() {
        // Un-favorite event with trigger "4"; like every helper, it is dropped while disabled.
        report(PROPERTY_NAME_UN_FAVORITE, MapsKt.mapOf(
                new Pair<>(PROPERTY_NAME_TRIGGER_MODULE, PROPERTY_TRIGGER_MODULE_4),
                new Pair<>(PROPERTY_NAME_MODULE, LogUtils.buildTag(AudioPlayerManager.getInstance().getCurrentItem())),
                new Pair<>(PROPERTY_NAME_AUDIO_SOURCE, LogUtils.sourceNameOf(AudioPlayerManager.getInstance().getCurrentItem()))
        ));
    }
    
    /**
     * @return A shared instance of {@link StatCenter}.
     */
    public static final StatCenter getInstance() {
        // Goes through the Companion, so static access and Companion-style access return the same
        // object.
        return StatCenter.Companion.getInstance();
    }
    
    /**
     * @return The shared instance of {@link StatCenter}.
     */
    public static final StatCenter getSharedInstance() {
        // Returns the instance created when the class is initialized; getInstance and
        // Companion.getInstance both end here.
        return instance;
    }
    
    /**
     * 单例支持
     */
    public static final class Companion {
        
        /**
         * 获取StatCenter实例
         * @return StatCenter实例
         */
        public final StatCenter getInstance() {
            // Delegates to the static accessor instead of keeping its own reference, so only one
            // shared instance exists.
            return getSharedInstance();
        }
        
        /**
         * Private constructor, so the Companion field holds the only Companion.
         */
        private Companion() {
        }
    }
    
    /**
     * Created during class initialization, after the Companion field. The constructor only
     * registers the QNStatReporter channel, and enabled starts false.
     */
    private static final StatCenter instance = new StatCenter();
}

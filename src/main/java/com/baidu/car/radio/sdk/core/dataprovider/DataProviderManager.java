/*
 * Builds player, app and display events and hands each one to DataProviderRegistry, which routes
 * it by its type string. Each player event carries a numeric "data_event" code and most carry
 * fields read from the PlayItem passed in. reportPlayProgress is the exception: it reads the
 * current item from AudioPlayerManager itself. Every method is static and returns right after
 * dispatch, because delivery happens later on a background thread.
 */
package com.baidu.car.radio.sdk.core.dataprovider;

import android.util.Log;

import com.baidu.car.radio.sdk.core.event.data.EventData;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

/**
 * Data Provider 事件上报工具类
 */
public class DataProviderManager {

    /**
     * Used only by reportPlayProgress, so its play_state strings differ from the enum names the
     * other reports send; for example BUFFERING goes out as "BUFFER_UNDERRUN". Any state without a
     * case, such as PAUSE_BY_EVENT, maps to "IDLE". Switching on a null enum throws, which is why
     * the caller checks for null first.
     */
    private static String playStateName(PlaybackState status) {
        switch (status) {
            case PLAYING:
                return "PLAYING";
            case BUFFERING:
                return "BUFFER_UNDERRUN";
            case PAUSE:
                return "PAUSED";
            case STOP:
                return "STOPPED";
            case FINISH:
                return "FINISH";
            default:
                return "IDLE";
        }
    }

    /**
     * Event 6. The item and its play status must be non-null because name() is called on the
     * status. It sends the same field set as the started and nearly-finished events, including
     * module_type.
     */
    public static void reportProgressCheckpoint(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player")
                .put("data_event", 6)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .put("module_type", item.getModule())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 7 has the same fields as event 6; PlayerDataObserver sends it on each later 10-second
     * interval.
     */
    public static void reportProgressSecond(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player")
                .put("data_event", 7)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .put("module_type", item.getModule())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 8; this and the stutter, stop, pause, resume and finish events leave out module_type.
     */
    public static void reportPlayBuffering(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player").put("data_event", 8)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 9, sent once playback returns to PLAYING after a buffering report.
     */
    public static void reportPlayStutterFinished(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player")
                .put("data_event", 9)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 10.
     */
    public static void reportPlayStopped(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player").put("data_event", 10)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 11.
     */
    public static void reportPlayPaused(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player").put("data_event", 11)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 12, sent only when a pause came before this play.
     */
    public static void reportPlayResumed(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player").put("data_event", 12)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Takes the state and position as arguments instead of from an item, so it can report a state
     * that the current item does not yet hold.
     */
    public static void reportPlayProgress(PlaybackState playState, long progress) {
        // PAUSE_BY_EVENT produces no event at all, not even an IDLE one.
        if (playState == PlaybackState.PAUSE_BY_EVENT) {
            return;
        }
        String audioId = "";
        String token = "";
        // When no item is playing, audio_id and audio_token are sent as empty strings, never null.
        final PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
        if (item != null) {
            audioId = item.getId();
            token = item.getToken();
        }
        // play_state is null when playState is null, because playStateName would throw on it.
        EventData data = EventData.newBuilder().setType("player").put("data_event", 1)
                .put("play_state", playState == null ? null : playStateName(playState))
                .put("play_progress", progress)
                .put("audio_id", audioId)
                .put("audio_token", token)
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 4 includes module_type.
     */
    public static void reportPlayNearlyFinished(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player")
                .put("data_event", 4)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .put("module_type", item.getModule())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 3.
     */
    public static void reportPlayFinished(PlayItem item) {
        EventData data = EventData.newBuilder().setType("player").put("data_event", 3)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * Event 2; this is the only report that also writes a log line.
     */
    public static void reportPlayStarted(PlayItem item) {
        Log.i("DataProviderManager", "dataProvidePlayStarted: upload play started");
        EventData data = EventData.newBuilder().setType("player").put("data_event", 2)
                .put("play_state", item.getPlayStatus().name())
                .put("play_progress", item.getProgress())
                .put("audio_id", item.getId())
                .put("source_name", item.getSourceName())
                .put("audio_token", item.getToken())
                .put("module_type", item.getModule())
                .build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    /**
     * App and display events carry only a type and a code, with no item fields.
     */
    public static void reportAppEvent() {
        EventData data =
                EventData.newBuilder().setType("app").put("data_event", 30).build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    public static void reportDisplayEvent31() {
        EventData data =
                EventData.newBuilder().setType("display").put("data_event", 31).build();
        DataProviderRegistry.getInstance().dispatch(data);
    }

    public static void reportDisplayEvent32() {
        EventData data =
                EventData.newBuilder().setType("display").put("data_event", 32).build();
        DataProviderRegistry.getInstance().dispatch(data);
    }
}

/*
 * Sends playback analytics through BuryPointUtil.reportData, each report an EventData with its own
 * event id, an event value and parameters about the current PlayItem. A single instance, created
 * lazily by a holder class, offers public report methods that read PlayManager's current item at
 * call time and send nothing when there is none. Once register has added a PlayItemListener to
 * PlayManager, each item change reports the old item stopping and the new one starting, plus a
 * content action when the id changed, and each playStatus patch reports a playing or not-playing
 * state. The cached currentItem is what links one change to the next.
 */
package com.baidu.car.radio.common.business.report;

import androidx.core.util.ObjectsCompat;

import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayModeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用播放行为相关的数据上报类.
 */
public class PlayEventTracker {

    // 播放信息上报
    private final long[] lastReportTime = new long[]{ 0 };
    /**
     * Created once in register and reused, so repeated register calls pass the same listener
     * object to PlayManager.
     */
    private PlayItemListener listener;

    private PlayEventTracker() {
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the tracker and its
     * initial currentItem lookup happen at that point.
     */
    private static class InstanceHolder {

        private static final PlayEventTracker INSTANCE
                = new PlayEventTracker();
    }

    public static PlayEventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing without a current item. While isPlaying is true the toggle is reported as a
     * control action (MUS30103), otherwise as a play action (MUS30102).
     */
    public void reportPlayToggle(final int event) {
        // getInstance() below returns this same object, since the holder creates the only
        // instance; each method it calls reads the current item again.
        if (PlayManager.getInstance().getCurrentItem() == null) {
            return;
        }
        if (PlayManager.getInstance().isPlaying()) {
            getInstance().reportControlAction(event);
        } else {
            getInstance().reportPlayAction(event);
        }
    }

    public void reportPlayPage(final int playPage, final int event) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        // MUS30006 carries the module type, the module-specific id and name keys from
        // BuryPointUtil, and the caller's play_page value.
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30006")
                .setEvent(event)
                .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId())
                .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()), item.getTitle())
                .putIntParam("play_page", playPage)
                .build());
    }

    /**
     * Maps a mode to its report code: RANDOM_PLAY gives 1, SINGLE_LOOP gives 3, and every other
     * mode gives 2. A null mode throws NullPointerException from the enum switch.
     */
    private int playModeCode(final PlayMode mode) {
        switch (mode) {
            case RANDOM_PLAY:
                return 1;
            case SINGLE_LOOP:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * NEWS gives 3 for one vendor string and 6 for every other vendor, including null, which is
     * read as empty. RADIO and MUSIC give 1, AUDIO gives 2, and any other or null module gives -1.
     * For example, module NEWS with vendor le_ting returns 6.
     */
    private int moduleCode(final String module, final String from) {
        if ("NEWS".equals(module)) {
            String src = from == null ? "" : from;
            if (src.equals("baidu_baijia")) {
                return 3;
            } else if (src.equals("le_ting")) {
                // 新闻 乐听
                return 6;
            }
            return 6;
        } else if ("RADIO".equals(module) || "MUSIC".equals(module)) {
            return 1;
        } else if ("AUDIO".equals(module)) {
            return 2;
        }
        return -1;
    }

    /**
     * Reports MUS30057 for playStatus patches only, with event -1: event_state is 1 when the new
     * PlaybackState says it is playing and 2 otherwise. Nothing is sent without a current item.
     */
    private void reportPlayStatus(final Patch patch) {
        if ("PlayItem#playStatus".equals(patch.getFieldName())) {
            PlayItem item = PlayManager.getInstance().getCurrentItem();
            if (item == null) {
                return;
            }
            if (((PlaybackState) patch.getPayload()).isPlaying()) {
                BuryPointUtil.reportData(EventData.builder()
                        .setEventId("MUS30057")
                        .setEvent(-1)
                        .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                        .putIntParam("event_state",
                                1)
                        .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()),
                                item.getId())
                        .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()),
                                item.getTitle())
                        .build());
            } else {
                BuryPointUtil.reportData(EventData.builder()
                        .setEventId("MUS30057")
                        .setEvent(-1)
                        .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                        .putIntParam("event_state",
                                2)
                        .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()),
                                item.getId())
                        .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()),
                                item.getTitle())
                        .build());
            }
            if (System.currentTimeMillis() - lastReportTime[0] < 500) {
                return;
            }
            lastReportTime[0] = System.currentTimeMillis();
        }
    }

    /**
     * Passes the item's vendor name to moduleCode as the source; a null item gives -1 without
     * calling it.
     */
    private int moduleCodeOf(final PlayItem item) {
        if (item == null) {
            return -1;
        }
        return moduleCode(item.getModule(), item.getVendorName());
    }

    /**
     * Last item seen by this tracker. It is set at construction, again in register, and after
     * every change the listener handles.
     */
    private PlayItem currentItem = PlayManager.getInstance().getCurrentItem();

    private void refreshCurrentItem() {
        currentItem = PlayManager.getInstance().getCurrentItem();
    }

    /**
     * Trace with cached item A and new item B whose ids differ: a content action for B, then
     * event_state 2 for A, then 1 for B. If nothing was cached, newItem is adopted first, so no
     * content action is sent and that same item gets a 2 and then a 1. A null newItem only reports
     * the cached item stopping.
     */
    void onCurrentItemChanged(final PlayItem newItem) {
        if (currentItem == null) {
            currentItem = newItem;
        }
        // currentItem is non-null here whenever newItem is, because of the adoption above, so the
        // id comparison never reads from a null item.
        if (newItem != null && !ObjectsCompat.equals(currentItem.getId(), newItem.getId())) {
            reportContentAction(newItem, -1);
        }
        if (currentItem != null) {
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId("MUS30057")
                    .setEvent(-1)
                    .putModuleParam(BuryPointUtil.getModuleType(currentItem.getModule()))
                    .putIntParam("event_state",
                            2)
                    .putStringParam(BuryPointUtil.getModuleIdKey(currentItem.getModule()),
                            currentItem.getId())
                    .putStringParam(BuryPointUtil.getModuleNameKey(currentItem.getModule()),
                            currentItem.getTitle())
                    .build());
        }
        if (newItem != null) {
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId("MUS30057")
                    .setEvent(-1)
                    .putModuleParam(BuryPointUtil.getModuleType(newItem.getModule()))
                    .putIntParam("event_state",
                            1)
                    .putStringParam(BuryPointUtil.getModuleIdKey(newItem.getModule()),
                            newItem.getId())
                    .putStringParam(BuryPointUtil.getModuleNameKey(newItem.getModule()),
                            newItem.getTitle())
                    .build());
        }
    }

    /**
     * item must be non-null. Its id and title are packed as a JSON object under "content", with
     * userId from BuryPointUtil.getMusicSource and source from moduleCodeOf.
     */
    public void reportContentAction(final PlayItem item, final int event) {
        Map<String, String> content = new HashMap<>();
        content.put(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId());
        content.put(BuryPointUtil.getModuleNameKey(item.getModule()), item.getTitle());
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30123")
                .setEvent(event)
                .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                .putStringParam("userId",
                        BuryPointUtil.getMusicSource(item.getModule()))
                .putStringParam("content",
                        JsonUtils.toJson(content))
                .putIntParam("source", moduleCodeOf(item))
                .build());
    }

    void onStatusUpdated(final List<Patch> updatedPatches) {
        Iterables.forEach(updatedPatches, this::reportPlayStatus);
    }

    /**
     * currentItem is refreshed before listening, so the first change is compared against the item
     * current at registration rather than the one captured when the singleton was built.
     */
    public void register() {
        if (listener == null) {
            refreshCurrentItem();
            listener = new PlayItemListener() {
                @Override
                public void onChanged(final PlayItem currentItem) {
                    // Reports with the old cached item first, then refreshes from PlayManager
                    // rather than from the callback argument; swapping these two calls would
                    // compare the new item with itself.
                    PlayEventTracker.this.onCurrentItemChanged(currentItem);
                    PlayEventTracker.this.refreshCurrentItem();
                }

                @Override
                public void onUpdated(final List<Patch> updatedPatches) {
                    PlayEventTracker.this.onStatusUpdated(updatedPatches);
                }
            };
        }
        PlayManager.getInstance().addPlaybackObserver(listener);
    }

    /**
     * MUS30102 with module type, id and name; skipped without a current item.
     */
    public void reportPlayAction(final int event) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item != null) {
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId("MUS30102")
                    .setEvent(event)
                    .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                    .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId())
                    .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()),
                            item.getTitle())
                    .build());
        }
    }

    /**
     * 播放中心，页面行为埋点
     *
     * @param view  view
     * @param event 事件ID
     */
    public void reportPageAction(final int view, final int event) {

        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        // Same parameters as reportPlayPage but under MUS30005, with view stored as play_page.
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30005")
                .setEvent(event)
                .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId())
                .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()),
                        item.getTitle())
                .putIntParam("play_page", view)
                .build());
    }

    /**
     * MUS30103 with the same fields as reportPlayAction; reportPlayToggle chooses between the two
     * by isPlaying.
     */
    public void reportControlAction(final int event) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item != null) {
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId("MUS30103")
                    .setEvent(event)
                    .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                    .putStringParam(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId())
                    .putStringParam(BuryPointUtil.getModuleNameKey(item.getModule()),
                            item.getTitle())
                    .build());
        }
    }

    /**
     * 内容行为埋点
     *
     * @param event         事件ID
     * @param operationType 操作行为
     */
    public void reportOperation(final int event, final int operationType) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item != null) {
            // content holds the item's id and name keys as a JSON string; source and
            // operation_type are sent as int parameters next to it.
            Map<String, String> content = new HashMap<>();
            content.put(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId());
            content.put(BuryPointUtil.getModuleNameKey(item.getModule()), item.getTitle());
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId("MUS30104")
                    .setEvent(event)
                    .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                    .putStringParam("content",
                            JsonUtils.toJson(content))
                    .putIntParam("source", moduleCodeOf(item))
                    .putIntParam("operation_type", operationType)
                    .build());
        }
    }

    /**
     * 内容行为埋点
     *
     * @param event         事件ID
     * @param operationType 操作行为
     */
    public void reportContentOperation(final int event, final int operationType) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item != null) {
            Map<String, String> content = new HashMap<>();
            content.put(BuryPointUtil.getModuleIdKey(item.getModule()), item.getId());
            content.put(BuryPointUtil.getModuleNameKey(item.getModule()), item.getTitle());
            // Identical to reportOperation except for the event id MUS30105.
            BuryPointUtil.reportData(EventData.builder()
                    .setEventId(
                            "MUS30105")
                    .setEvent(event)
                    .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                    .putStringParam("content",
                            JsonUtils.toJson(content))
                    .putIntParam("source", moduleCodeOf(item))
                    .putIntParam("operation_type", operationType)
                    .build());
        }
    }

    /**
     * 播放模式埋点
     *
     * @param player 播放模式按钮所在页面
     */
    public void reportPlayModeSwitch(final int event, int player) {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        // The after mode is predicted with nextPlayMode under MUSIC rules whatever the item's
        // module, not read back afterwards. This must therefore run before the mode actually
        // changes, or before would already be the new mode. Example: a SINGLE_LOOP item reports 3
        // as the before code, and the after code is playModeCode of whatever nextPlayMode returns.
        PlayMode before = item.getPlayMode();
        PlayMode after = PlayModeUtils.nextPlayMode("MUSIC", before);
        int prePlayMode = getInstance().playModeCode(before);
        int postPlayMode = getInstance().playModeCode(after);
        BuryPointUtil.reportData(EventData.builder()
                .setEventId("MUS30007")
                .setEvent(event)
                .putModuleParam(BuryPointUtil.getModuleType(item.getModule()))
                .putIntParam("play_mode_before_switch", prePlayMode)
                .putIntParam("play_mode_after_switch", postPlayMode)
                .putIntParam("play_page", player)
                .putIntParam("source", moduleCodeOf(item))
                .build());
    }
}

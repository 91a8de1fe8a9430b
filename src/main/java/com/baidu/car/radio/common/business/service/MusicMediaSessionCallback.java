/*
 * Receives media-session transport controls and string-keyed custom actions from outside the app
 * and turns them into calls on the audio player, PageLiveData signals, OpUtil vehicle helpers and
 * MediaSessionNotifier replies. Standard controls (play, pause, skip, seek, stop, queue item) are
 * handled by the matching overrides, while onCustomAction compares the action string against the
 * ACTION_ constants and hands off to a helper or an inline block. Results that go back to the
 * caller, such as queue contents, lyrics and resume status, are sent through MediaSessionNotifier
 * rather than returned. The AudioPlayerManager singleton supplies the shared state: current item,
 * play list, playing flag and per-module play mode.
 */
package com.baidu.car.radio.common.business.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.business.keeper.PlayItemKeeper;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayModeUtils;

import java.util.List;

/**
 * MediaSession callback of MusicService
 */
public class MusicMediaSessionCallback extends MediaSessionCompat.Callback {

    private static final String TAG = "MediaSessionCallback";

    /**
     * 切换播放模式
     */
    private static final String ACTION_SET_PLAY_MODE = "com.patac.hmi.media.action.SET_PLAY_MODE";

    /**
     * 请求歌词支持情况
     */
    private static final String ACTION_GET_LYRICS_SUPPORT_STATE =
            "com.patac.hmi.media.action.GET_LYRICS_SUPPORT_STATE";

    /**
     * 上次音频源
     */
    private static final String ACTION_LAST_SOURCE = "com.patac.hmi.media.action.LAST_SOURCE";


    /**
     * 请求续播
     */
    private static final String ACTION_RESUME_LAST_SOURCE =
            "com.patac.hmi.media.action.RESUME_LAST_SOURCE";

    /**
     * 播放/暂停切换
     */
    private static final String ACTION_PLAY_TOGGLE = "com.patac.hmi.media.action.PLAY_TOGGLE";

    /**
     * 加载歌词
     */
    private static final String ACTION_LOAD_LYRICS =
            "com.patac.hmi.media.action.LOAD_LYRICS";

    /**
     * 收藏单曲
     */
    private static final String ACTION_ADD_RADIO_COLLECT = "com.patac.hmi.media.action.ADD_RADIO_COLLECT";

    /**
     * 取消收藏单曲
     */
    private static final String ACTION_DEL_RADIO_COLLECT = "com.patac.hmi.media.action.DEL_RADIO_COLLECT";

    /**
     * 按 id 播放队列中的条目
     */
    private static final String ACTION_PLAY_ID = "com.patac.hmi.media.action.PLAY_ID";

    /**
     * 获取队列
     */
    private static final String ACTION_GET_QUEUE = "com.patac.hmi.media.action.GET_QUEUE";

    /**
     * DCS
     */
    private static final String ACTION_DCS = "com.patac.hmi.media.action.DCS";

    /**
     * 音频源状态变更
     */
    private static final String ACTION_CURRENT_MEDIA_SOURCE_CHANGED = "com.patac.hmi.media.action.CURRENT_MEDIA_SOURCE_CHANGED";

    /**
     * 切换收藏状态
     */
    private static final String ACTION_TOGGLE_RADIO_COLLECT = "com.patac.hmi.media.action.TOGGLE_RADIO_COLLECT";

    /**
     * 场景模式
     */
    private static final String ACTION_SCENES_MODE = "com.patac.hmi.media.action.SCENES_MODE";

    /**
     * 短视频
     */
    private static final String ACTION_SPEED_LIMIT = "com.patac.hmi.media.action.SPEED_LIMIT";


    /**
     * 自定义按键的 mode 功能
     */
    private static final String ACTION_BUTTON_MODE = "com.patac.hmi.media.action.BUTTON_MODE";

    /**
     * Bundle keys read by the custom actions; all are looked up in the extras passed to
     * onCustomAction.
     */
    private static final String KEY_OPERATYPE = "KEY_BAIDU_SCENESMODE_OPERATYPE";

    private static final String KEY_MODETYPE = "KEY_BAIDU_SCENESMODE_MODETYPE";

    private static final String KEY_BAIDU_SPEED_LIMIT_LV = "speed_limit_lv";

    /**
     * Caller-supplied id that is passed back with queue and lyric replies so the requester can
     * match the answer.
     */
    private static final String KEY_CALLBACK_ID = "KEY_BAIDU_CALLBACK_ID";

    private static final String KEY_CALLBACK_TYPE = "KEY_BAIDU_CALLBACK_TYPE";

    private static final String KEY_PLAY_ID = "KEY_BAIDU_PLAY_ID";

    /**
     * Module value a current item must carry before switchPlayMode will change its play mode.
     */
    private static final String MUSIC_MODULE = "MUSIC";

    /**
     * Held only to delegate lyric loading from refreshCurrentPlayItem.
     */
    private final MusicService musicService;

    public MusicMediaSessionCallback(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
        super.onCommand(command, extras, cb);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        super.onCustomAction(action, extras);
        // Branches are tried in order and the first matching action wins; an unmatched action is
        // only logged.
        Logger.info(TAG, "MediaSessionCallback——》onCustomAction " + action + ", extras=" + extras);
        if (ACTION_SET_PLAY_MODE.equals(action)) {
            switchPlayMode();
        } else if (ACTION_GET_LYRICS_SUPPORT_STATE.equals(action)) {
            refreshCurrentPlayItem();
        } else if (ACTION_RESUME_LAST_SOURCE.equals(action)) {
            resumeLastSource(null);
        } else if (ACTION_CURRENT_MEDIA_SOURCE_CHANGED.equals(action)) {
            handleMediaSourceChanged(extras);
        } else if (ACTION_DCS.equals(action)) {
            Logger.info(TAG, "MediaSessionCallback —> customActionDcs " + extras);
            if (extras != null) {
                // Missing keys default to empty strings, so the DCS manager always gets non-null
                // arguments; note the call passes pkgName before type.
                String type = extras.getString("type", "");
                String pkgName = extras.getString("pkgName", "");
                String data = extras.getString("data", "");
                Logger.info(TAG, "MediaSessionCallback —> customActionDcs type=" + type + ",pkgName="
                        + pkgName + ",data=" + data);

                // Forwarded only when extras exist; a DCS action without extras does nothing
                // beyond the log line.
                DcsManager.getInstance().onMediaCenterCommand(pkgName, type, data);
            }
        } else if (ACTION_SCENES_MODE.equals(action)) { // 激活车机场景模式
            Logger.info(TAG, "vehicle scenes mode opened " + extras);
            if (extras != null) {
                // Both values default to 0 when the key is absent.
                int operaType = extras.getInt(KEY_OPERATYPE, 0);
                int modeType = extras.getInt(KEY_MODETYPE, 0);
                Logger.info(TAG, "onCustomAction: operaType=" + operaType + ",modeType=" + modeType);

                // A mode type with no SceneFunc mapping yields null and is dropped, so no vehicle
                // mode change happens.
                SceneFuncHelper.SceneFunc sceneFunc = SceneFuncHelper.getSceneFunc(modeType);
                if (sceneFunc != null) {
                    OpUtil.changeVehicleMode(sceneFunc.modeValue, operaType);
                }
            }
        } else if (ACTION_SPEED_LIMIT.equals(action)) { // 短视频
            if (extras != null) {
                // The default of -1 means a missing key is treated as restricted: only an explicit
                // 0 unlocks, and any other value, including -1 or 2, locks.
                int videoStatus = extras.getInt(KEY_BAIDU_SPEED_LIMIT_LV, -1);
                Logger.info(TAG, "short video status " + videoStatus);
                if (videoStatus == 0) { // 不禁止
                    OpUtil.unlockVideo();
                } else { // 禁
                    OpUtil.lockVideo();
                }
            }
        } else if (ACTION_LAST_SOURCE.equals(action)) {
            Log.i(TAG, "onCustomAction: lastSource called");
            if (extras == null) {
                return;
            }
            // type may be null if the key is absent; it is passed to autoPlay unchanged.
            String type = extras.getString("type");
            Log.i(TAG, "onCustomAction: LAST_SOURCE = " + type);
            OpUtil.autoPlay(type);
        } else if (action.equals(ACTION_GET_QUEUE)) {
            // Without extras both ids become empty strings, and the queue is still sent.
            String callbackId = extras != null ? extras.getString(KEY_CALLBACK_ID, "") : "";
            String callbackType = extras != null ? extras.getString(KEY_CALLBACK_TYPE, "") : "";
            Logger.info(TAG, "obtain currentPlayList called");
            MediaSessionNotifier.getInstance().notifyQueueChangeWithCallback(callbackId, callbackType);
        } else if (action.equals(ACTION_PLAY_TOGGLE)) {
            Logger.info(TAG, "onCustomAction playToggle called");
            PageLiveData.notifyVisible();
        } else if (action.equals(ACTION_LOAD_LYRICS)) {
            // Lyrics are always requested for the item playing now, not for an id named in the
            // extras; with no current item nothing is loaded and no reply is sent.
            PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
            Logger.info(TAG, "onCustomAction loadLyric called playItem=" + playItem);
            if (playItem != null) {
                // Captured as final so the asynchronous success and failure callbacks can tag
                // their reply with the requester's id.
                final String callbackId = extras != null ? extras.getString(KEY_CALLBACK_ID, "") : "";
                CarRadioSdk.getMusicApi().loadMusicLyric(
                        playItem.getId(), new CarRadioDataCallback<String>() {

                            @Override
                            public void onStart() {
                                Logger.info(TAG, "onCustomAction loadLyric onStart called");
                            }

                            @Override
                            public void onSuccess(String jsonstring) {
                                // The raw JSON string from the SDK is relayed without parsing.
                                MediaSessionNotifier.getInstance().notifyLyricResult(
                                        jsonstring, callbackId);
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                Logger.info(TAG, "onCustomAction loadLyric onFail i=" + errCode + ",s=" + errMsg);
                                MediaSessionNotifier.getInstance().notifyLyricError(errCode, errMsg, callbackId);
                            }
                        });
            }
        } else if (action.equals(ACTION_TOGGLE_RADIO_COLLECT)) {
            PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
            Logger.info(TAG, "onCustomAction toggleRadioCollect called " + playItem);
            // The pair's Boolean is fixed at false and the current item may be null; the same
            // shape is used by the delete and add branches below, each feeding a different
            // PageLiveData setter.
            Pair<PlayItem, Boolean> itemPair = new Pair<>(playItem, false);
            PageLiveData.setAccountResult(itemPair);
        } else if (action.equals(ACTION_DEL_RADIO_COLLECT)) {
            Logger.info(TAG, "onCustomAction vpa widget remove favorite called");
            Pair<PlayItem, Boolean> itemPair = new Pair<>(AudioPlayerManager.getInstance().getCurrentItem(), false);
            PageLiveData.setLogoutResult(itemPair);
        } else if (action.equals(ACTION_ADD_RADIO_COLLECT)) {
            Logger.info(TAG, "onCustomAction vpa widget add favorite called");
            Pair<PlayItem, Boolean> itemPair = new Pair<>(AudioPlayerManager.getInstance().getCurrentItem(), false);
            PageLiveData.setLoginResult(itemPair);
        } else if (action.equals(ACTION_PLAY_ID)) {
            Logger.info(TAG, "onCustomAction playItemByPosition called");
            if (extras == null) {
                return;
            }
            // Matching is by item id against KEY_PLAY_ID, not by position in the list.
            String uuid = extras.getString(KEY_PLAY_ID, "");
            Log.i(TAG, "onCustomAction PLAY_ID: uuid=" + uuid);
            List<PlayItem> playItems = AudioPlayerManager.getInstance().getPlayList();
            // An empty id, a null list or an empty list ends the action with no playback change.
            if (TextUtils.isEmpty(uuid) || playItems == null || playItems.size() <= 0) {
                Log.d(TAG, "onCustomAction——》PLAY_ID queue is null");
                return;
            }
            // Linear scan where the first match wins; for example, if the id equals the item at
            // index 2, setPosition(2) is called and the loop stops. If no item matches, nothing
            // happens.
            for (int i = 0; i < playItems.size(); i++) {
                PlayItem item = playItems.get(i);
                if (uuid.equals(item.getId())) {
                    // 按照uuid 某一条的path,定位到某一条,进行播放
                    Log.i(TAG, "onCustomAction: PLAY_ID: index = " + i);
                    PageLiveData.setPosition(i);
                    return;
                }
            }
        } else if (action.equals(ACTION_BUTTON_MODE)) {
            // Mode button: with a current item it only starts playback when stopped or paused and
            // does nothing while already playing; with no current item it falls back to autoPlay
            // with the "ai" type.
            PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
            Logger.info(TAG, "自定义按键的 mode 功能 playItem=" + playItem);
            if (playItem != null) {
                boolean isAudioPlaying = AudioPlayerManager.getInstance().isPlaying();
                if (!isAudioPlaying) {
                    AudioPlayerManager.getInstance().startOrContinuePlay();
                }
            } else {
                OpUtil.autoPlay("ai");
            }
        } else {
            Logger.info(TAG, "unknown action");
        }
    }

    @Override
    public void onFastForward() {
        super.onFastForward();
        Logger.info(TAG, "MediaSessionCallback——》onFastForward");
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
        Logger.info(TAG, "MediaSessionCallback——》onMediaButtonEvent " + mediaButtonIntent);
        return super.onMediaButtonEvent(mediaButtonIntent);
    }

    /**
     * Pause does not call the player directly; it only signals PageLiveData through notifyResumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "MediaSessionCallback——》onPause");
        PageLiveData.notifyResumed();
    }

    /**
     * Like pause, play is routed only through PageLiveData, here via notifyAutoPlay.
     */
    @Override
    public void onPlay() {
        super.onPlay();
        PageLiveData.notifyAutoPlay();
        Logger.info(TAG, "MediaSessionCallback——》onPlay sendContinueCommand finish");

    }

    @Override
    public void onRewind() {
        super.onRewind();
        Logger.info(TAG, "MediaSessionCallback——》onRewind");
    }

    /**
     * When the current item is in the FAILED state, playback is restarted first and the seek is
     * posted with a 300 ms delay instead of being applied at once; in every other case, including
     * no current item, the position goes straight to the player.
     */
    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);
        Logger.info(TAG, "MediaSessionCallback——》onSeekTo " + pos);
        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currentItem != null && currentItem.getPlayStatus() == PlaybackState.FAILED) {
            AudioPlayerManager.getInstance().startOrContinuePlay();
            // seek again after a short delay once playback failed
            ThreadUtils.postDelayed(() -> seekPlayer(pos), 300L);
        } else {
            AudioPlayerManager.getInstance().seekTo(pos);
        }
    }

    /**
     * Static helper so the delayed lambda keeps no reference to this callback.
     */
    private static void seekPlayer(long pos) {
        AudioPlayerManager.getInstance().seekTo(pos);
    }

    /**
     * The PageLiveData signal comes before the skip, which goes through AudioFocusManager tagged
     * with the BUTTON channel rather than to the player directly.
     */
    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
        Logger.info(TAG, "MediaSessionCallback——》onSkipToNext");
        PageLiveData.notifyFinished();
        AudioFocusManager.getInstance().next(AudioFocusManager.AudioChannel.BUTTON);

    }

    /**
     * Order is PageLiveData signal, then a statistics report, then the skip through
     * AudioFocusManager on the BUTTON channel.
     */
    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
        Logger.info(TAG, "MediaSessionCallback——》onSkipToPrevious");
        PageLiveData.notifyStopped();
        StatCenter.getInstance().reportPreviousFromTrigger3();
        AudioFocusManager.getInstance().previous(AudioFocusManager.AudioChannel.BUTTON);

    }

    /**
     * The queue id is used as the list position, narrowed from long to int by the cast.
     */
    @Override
    public void onSkipToQueueItem(long id) {
        super.onSkipToQueueItem(id);
        Logger.info(TAG, "MediaSessionCallback——》onSkipToQueueItem " + id);
        AudioPlayerManager.getInstance().playItemWithPosition((int) id);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(TAG, "MediaSessionCallback——》onStop");
        AudioPlayerManager.getInstance().stop();
    }

    /**
     * Cycles the play mode of the current item's module, but only for a music item that is not
     * under AI playback; any other case is logged and ignored.
     */
    private void switchPlayMode() {
        Logger.info(TAG, "onActionSetPlayMode() called");
        PlayItem currPlayItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (currPlayItem == null) {
            Logger.info(TAG, "onActionSetPlayMode called currPlayItem is null");
            return;
        }

        if (currPlayItem != null && AudioPlayerManager.getInstance().isAiPlaying()) {
            Logger.info(TAG, "onActionSetPlayMode called currPlayItem is AI");
            return;
        }
        if (currPlayItem != null && !MUSIC_MODULE.equals(currPlayItem.getModule())) {
            Logger.info(TAG, "onActionSetPlayMode called currPlayItem isn't music");
            return;
        }
        // The next mode is computed from the mode stored per module in the player manager, not
        // from the item's own field.
        PlayMode oldMode = AudioPlayerManager.getInstance().getPlayModeFor(currPlayItem.getModule());
        PlayMode newMode = PlayModeUtils.nextPlayMode(currPlayItem.getModule(), oldMode);
        Logger.info(TAG, "playModeClick: old: " + oldMode + ", new: " + newMode);
        // The new mode is written both to the manager, which drives playback, and to the item, so
        // that later reads of either agree.
        AudioPlayerManager.getInstance().setPlayModeFor(currPlayItem.getModule(), newMode);
        currPlayItem.setPlayMode(newMode);
    }

    /**
     * Only reads and logs the source type and subtype, each defaulting to -1 when absent; no
     * playback state is changed.
     */
    private void handleMediaSourceChanged(Bundle extras) {
        if (extras == null) {
            Logger.debug(TAG, "onActionCurrentMediaSourceChanged extras == null");
            return;
        }

        final int mediaSourceType = extras.getInt("mediaSourceType", -1);
        final int mediaSourceSubType = extras.getInt("mediaSourceSubType", -1);

        Logger.info(TAG, "onActionCurrentMediaSourceChanged mediaSourceType=" + mediaSourceType + " mediaSourceSubType=" + mediaSourceSubType);
    }

    /**
     * A null or empty module falls back to the last module stored by PlayItemKeeper; if that is
     * also empty, or no item is stored for it, or AI playback is active, nothing is resumed.
     */
    private void resumeLastSource(String module) {
        if (TextUtils.isEmpty(module)) {
            module = getLastModule();
        }
        if (TextUtils.isEmpty(module)) {
            Logger.info(TAG, "last module is null");
            return;
        }

        PlayItem lastPlayItem = PlayItemKeeper.getInstance().getPlayItem(module);
        if (lastPlayItem == null) {
            Logger.error(TAG, "lastPlayItem is null.");
            return;
        }

        // AI 播放时不续播
        if (lastPlayItem != null && AudioPlayerManager.getInstance().isAiPlaying()) {
            return;
        }

        Logger.info(TAG, "lastPlayItem " + lastPlayItem.toString());

        // If the current item already belongs to the same module it is kept: for example, with
        // module "MUSIC" and a paused "MUSIC" item, startOrContinuePlay resumes it and the method
        // returns without a status notification, while an already playing item is left alone.
        PlayItem playItemNow = AudioPlayerManager.getInstance().getCurrentItem();
        if (playItemNow != null) {
            if (playItemNow.getModule().equals(module)) {
                Logger.error(TAG, "playItemNow " + playItemNow.toString());
                boolean isPlaying = AudioPlayerManager.getInstance().isPlaying();
                if (!isPlaying) {
                    Logger.error(TAG, "playing playItemNow");
                    AudioPlayerManager.getInstance().startOrContinuePlay();
                    return;
                }
                Logger.info(TAG, "playItemNow is same module, ignore resume lastPlayItem!");
                return;
            }
        }
        // Only reached when nothing is current or the current item is from another module; the
        // stored item replaces it and starts, and only this path sends resume status 0.
        AudioPlayerManager.getInstance().playItem(lastPlayItem);
        AudioPlayerManager.getInstance().startPlay();

        MediaSessionNotifier.getInstance().notifyResumeLastSourceStatus(0);
    }

    private String getLastModule() {
        return PlayItemKeeper.getInstance().getLastModule();
    }

    /**
     * With no current item, the lyric state is reset: support is reported false, the lyric is
     * cleared and the index set to 0. Otherwise loading is left to the service.
     */
    private void refreshCurrentPlayItem() {
        PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
        if (playItem == null) {
            MediaSessionNotifier.getInstance().notifyLyricsSupportedStateChanged(false);
            MediaSessionNotifier.getInstance().notifyLyricChanged("", null);
            MediaSessionNotifier.getInstance().notifyLyricIndexChanged("", 0);
            return;
        }

        musicService.loadLyric(playItem);
    }
}

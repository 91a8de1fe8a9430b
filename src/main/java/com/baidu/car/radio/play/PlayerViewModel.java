/*
 * Exposes the shared PlayManager's playback state to a player screen as LiveData, and forwards the
 * screen's actions back to PlayManager and the module SDK APIs. init registers a playback
 * observer. That observer's patch callbacks post status, duration, progress, buffered progress,
 * like flag, speed, mode and sound quality into the view model's streams, and onCleared removes it
 * together with the audio favorite listener. onPlayItemShown seeds the same streams from the
 * current item, or from defaults when there is none. Action methods report analytics, send
 * in-process broadcasts and surface problems as string resource ids on the toast stream. Nothing
 * reaches the patch-driven streams until init has run, and module stays null until then.
 */
package com.baidu.car.radio.play;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.business.report.PlayEventTracker;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.IAudioApi;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayModeUtils;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;

import java.util.List;

public final class PlayerViewModel extends ViewModel {

    public static final Companion companion = new Companion();
    /**
     * Set by init and compared with "AUDIO" only in the next/previous paths, to decide whether a
     * TTS prompt is played; the favorite and play-mode paths read a module of their own instead.
     */
    private String module;
    /**
     * Each MutableLiveData below is paired with an alias field that a getter hands out as
     * LiveData, so screens observe state without the mutable type.
     */
    private final MutableLiveData<PlayItem> playItemData = new MutableLiveData<>();
    private final LiveData<PlayItem> playItem = playItemData;
    private final MutableLiveData<Boolean> favoriteLoadingData = new MutableLiveData<>();
    private final LiveData<Boolean> favoriteLoading = favoriteLoadingData;
    private final MutableLiveData<Long> durationData = new MutableLiveData<>();
    private final LiveData<Long> duration = durationData;
    private final MutableLiveData<Long> progressData = new MutableLiveData<>();
    private final LiveData<Long> progress = progressData;
    private final MutableLiveData<Long> bufferedProgressData = new MutableLiveData<>();
    private final LiveData<Long> bufferedProgress = bufferedProgressData;
    /**
     * Carries the item after a like change or a reshow; unlike the other streams, its alias is
     * handed out as MutableLiveData by getFavoriteItem.
     */
    private final MutableLiveData<PlayItem> playItemSource = new MutableLiveData<>();
    private final MutableLiveData<PlayItem> playItemUpdates = playItemSource;
    private final MutableLiveData<PlaybackState> playStatusData = new MutableLiveData<>();
    private final LiveData<PlaybackState> playStatus = playStatusData;
    private final MutableLiveData<PlayMode> playModeData = new MutableLiveData<>();
    private final LiveData<PlayMode> playMode = playModeData;
    private final MutableLiveData<Integer> soundQualityData = new MutableLiveData<>();
    private final LiveData<Integer> soundQuality = soundQualityData;
    private final MutableLiveData<Float> playSpeedData = new MutableLiveData<>();
    private final LiveData<Float> playSpeed = playSpeedData;
    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private final LiveData<Boolean> loading = loadingData;
    /**
     * Holds string resource ids rather than text: direct action paths use setValue, while SDK
     * callbacks and the play-mode toast use postValue.
     */
    private final MutableLiveData<Integer> toastData = new MutableLiveData<>();
    private final LiveData<Integer> toast = toastData;
    /**
     * Registered with the audio API in init and removed in onCleared; it forwards each change to
     * the static onFavoriteChanged together with this view model.
     */
    private final IAudioApi.OnAudioFavoriteChangedListener favoriteStateListener =
            (albumId, like) -> onFavoriteChanged(this, albumId, like);
    /**
     * Registered with PlayManager in init. onChanged announces a new item and onUpdated applies
     * field patches to it; every write here uses postValue, so callers may be on any thread and
     * values are delivered on the main thread.
     */
    private final PlayItemListener playItemListener = new PlayItemListener() {
        // Highest buffered position seen for the current item; it is owned by this listener and
        // reset on each item change.
        private long bufferedLevel;

        @Override
        public void onChanged(PlayItem item) {
            Logger.debug("PlayerViewModel",
                    "onChanged() called with: playItem = " + item);
            playItemData.postValue(item);
            // Reset together with the item, so the max taken in the bufferedProgress case starts
            // from zero. For example, if item A buffered to 90000, item B's first patch of 5000
            // would otherwise still show 90000.
            bufferedLevel = 0L;
            bufferedProgressData.postValue(0L);
        }

        @Override
        public void onUpdated(List<Patch> patches) {
            // A null list is logged and dropped as a whole; null entries inside a list are skipped
            // one at a time, so the remaining patches still apply.
            if (patches == null) {
                Logger.error("PlayerViewModel", "onUpdated: patches is null.");
                return;
            }
            for (Patch patch : patches) {
                if (patch == null) {
                    Logger.error("PlayerViewModel", "onUpdated: patch is null.");
                    continue;
                }
                // Fields are matched as "PlayItem#field" strings; a null name and any unlisted
                // name are only logged.
                String fieldName = patch.getFieldName();
                if (fieldName != null) {
                    switch (fieldName) {
                        case "PlayItem#playStatus":
                            PlaybackState state = patch.getPayload();
                            playStatusData.postValue(state);
                            // The loading stream is derived from status alone: it is true only for
                            // LOADING, and the next status patch of any other state sets it back
                            // to false.
                            loadingData.postValue(state == PlaybackState.LOADING);
                            break;
                        case "PlayItem#duration":
                            durationData.postValue(patch.getPayload());
                            break;
                        case "PlayItem#progress":
                            progressData.postValue(patch.getPayload());
                            break;
                        case "PlayItem#bufferedProgress":
                            // The payload is unboxed through Number, so any numeric payload type
                            // is accepted but it must be non-null. Patches of 4000, 7000 and then
                            // 6000 post 4000, 7000 and 7000.
                            long payload = ((Number) patch.getPayload()).longValue();
                            // never let the buffered progress move backwards
                            bufferedLevel = Math.max(payload, bufferedLevel);
                            bufferedProgressData.postValue(bufferedLevel);
                            break;
                        case "PlayItem#isLike":
                            // Sets the like flag in place on the item already held by playItemData
                            // and re-posts it on the favorite stream, not on playItem; if no item
                            // has been received yet, null is posted.
                            Boolean like = patch.getPayload();
                            PlayItem current = playItemData.getValue();
                            if (current != null) {
                                current.setLike(like);
                            }
                            playItemSource.postValue(current);
                            break;
                        case "PlayItem#playSpeed":
                            playSpeedData.postValue(patch.getPayload());
                            break;
                        case "PlayItem#playQuality":
                            // Play-quality patches are only logged; no stream reflects them, and
                            // sound quality arrives through its own field below.
                            Logger.debug("PlayerViewModel", "patchPlayInfo: " + patch.getPayload());
                            break;
                        case "PlayItem#playMode":
                            playModeData.postValue(patch.getPayload());
                            break;
                        case "PlayItem#soundQuality":
                            Integer currentSoundQuality = patch.getPayload();
                            Logger.debug("PlayerViewModel", "currentSoundQuality:  " + currentSoundQuality);
                            soundQualityData.postValue(currentSoundQuality);
                            break;
                        default:
                            Logger.debug("PlayerViewModel", "onUpdated: unhandled " + patch.getFieldName());
                    }
                } else {
                    Logger.debug("PlayerViewModel", "onUpdated: unhandled " + patch.getFieldName());
                }
            }
        }
    };

    /**
     * Converts the user-operation flag into the numeric code passed to PlayEventTracker: true
     * gives 2 and false gives 3.
     */
    private int boolToCode(boolean value) {
        return value ? 2 : 3;
    }

    /**
     * Acts only when PlayManager's current item is in the AUDIO module and its album id equals the
     * changed one; a null current item fails the module check. The like flag is then set on that
     * item, which is re-posted on the favorite stream. Changes for other albums or modules are
     * ignored.
     */
    private static final void onFavoriteChanged(
            PlayerViewModel viewModel, String albumId, boolean like) {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (TextUtils.equals(currentItem == null ? null : currentItem.getModule(),
                "AUDIO")) {
            if (TextUtils.equals(currentItem == null ? null
                                         : currentItem.getAlbumId(),
                    albumId)) {
                currentItem.setLike(like);
                viewModel.playItemSource.postValue(currentItem);
            }
        }
    }

    /**
     * Sends the radio favorite toggle through the SDK callback. onStart raises favoriteLoading.
     * Success writes the returned like state onto the item and re-posts it. Failure clears the
     * loading flag and toasts failed_to_toggle_favorite when connected, or net_work_error when
     * offline.
     */
    private final void toggleRadioFavorite(PlayItem playItem) {
        CarRadioSdk.getRadioApi().toggleFavorite(
                new CarRadioDataCallback<Boolean>() {
                    public void updateLike(boolean like) {
                        playItem.setLike(like);
                        playItemSource.postValue(playItem);
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                    }

                    @Override
                    public void onStart() {
                        favoriteLoadingData.postValue(Boolean.valueOf(true));
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        updateLike(data.booleanValue());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.error("PlayerViewModel",
                                "onFailed() called with: code = [" + code + "], msg = [" + msg + "]");
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                        int resId = NetStateManager.getInstance().isConnected()
                                            ? R.string.failed_to_toggle_favorite
                                            : R.string.net_work_error;
                        toastData.postValue(Integer.valueOf(resId));
                    }
                },
                playItem);
    }

    /**
     * Returns true when there is no current item.
     * Callers bail out on true, and a toast has already been queued.
     */
    private final boolean toastIfNoCurrentItem() {
        // Uses setValue, so the toast is set synchronously and the caller must be on the main
        // thread.
        if (PlayManager.getInstance().getCurrentItem() != null) {
            return false;
        }
        toastData.setValue(Integer.valueOf(R.string.no_play_list));
        return true;
    }

    /**
     * Used only as the delayed step in seekTo, after a failed item has been restarted.
     */
    private final void seekToPosition(int position) {
        PlayManager.getInstance().seekTo((long) position);
    }


    /**
     * Same callback shape as toggleRadioFavorite, sent to the audio API instead; its failure path
     * does not log.
     */
    private final void toggleAudioFavorite(PlayItem playItem) {
        CarRadioSdk.getAudioApi().toggleFavorite(
                new CarRadioDataCallback<Boolean>() {
                    public void updateLike(boolean like) {
                        playItem.setLike(like);
                        playItemSource.postValue(playItem);
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                    }

                    @Override
                    public void onStart() {
                        favoriteLoadingData.postValue(Boolean.valueOf(true));
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        updateLike(data.booleanValue());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                        int resId = NetStateManager.getInstance().isConnected()
                                            ? R.string.failed_to_toggle_favorite
                                            : R.string.net_work_error;
                        toastData.postValue(Integer.valueOf(resId));
                    }
                },
                playItem);
    }

    /**
     * Reports a collection event carrying the current item's id and title. toggleFavorite calls it
     * right after issuing the toggle, whatever the module, without waiting for the callback's
     * result.
     */
    private final void trackCollection() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            Logger.error("PlayerViewModel", "buryCollection: playItem is null.");
            return;
        }
        EventData.Builder builder = EventData.builder()
                .setEventId("MUS30003")
                .putModuleParam(2)
                .setEvent(1)
                .putStringParam("song_id", playItem.getId())
                .putStringParam("song_name", playItem.getTitle());
        BuryPointUtil.reportData(builder.build());
    }


    /**
     * The isFavorite read here only feeds the debug log; the new state comes from the result the
     * callback delivers to updateLike.
     */
    private final void toggleMusicFavorite(PlayItem playItem) {
        String musicId = playItem.getId();
        String musicName = playItem.getTitle();
        boolean like = CarRadioSdk.getMusicApi().isFavorite(musicId);
        Logger.debug("PlayerViewModel",
                "musicToggleLike: " + musicName + ", " + musicId + ", " + like);
        CarRadioSdk.getMusicApi().toggleFavorite(
                new CarRadioDataCallback<Boolean>() {
                    public void updateLike(boolean like) {
                        Logger.debug("PlayerViewModel",
                                "onSuccess() called with: data = [" + like + "]");
                        playItem.setLike(like);
                        playItemSource.postValue(playItem);
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                    }

                    @Override
                    public void onStart() {
                        Logger.debug("PlayerViewModel", "onStart() called");
                        favoriteLoadingData.postValue(Boolean.valueOf(true));
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        updateLike(data.booleanValue());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.debug("PlayerViewModel", "onFailed() called with: code = ["
                                                                + code + "], msg = [" + msg + "]");
                        favoriteLoadingData.postValue(Boolean.valueOf(false));
                        int resId = NetStateManager.getInstance().isConnected()
                                            ? R.string.failed_to_toggle_favorite
                                            : R.string.net_work_error;
                        toastData.postValue(Integer.valueOf(resId));
                    }
                },
                playItem);
    }

    /**
     * Asks the API of the item's own module: AUDIO favorites are keyed by album id, while MUSIC
     * and RADIO favorites are keyed by item id. Each hash case is confirmed with equals, so a
     * colliding string falls through. A null or unknown module yields false.
     */
    private final boolean isFavorite(PlayItem item) {
        String module = item.getModule();
        String id = item.getId();
        if (module != null) {
            switch (module.hashCode()) {
                case 62628790:
                    if (module.equals("AUDIO")) {
                        return CarRadioSdk.getAudioApi()
                                       .isFavorite(item.getAlbumId());
                    }
                    break;
                case 73725445:
                    if (module.equals("MUSIC")) {
                        return CarRadioSdk.getMusicApi().isFavorite(id);
                    }
                    break;
                case 77732827:
                    if (module.equals("RADIO")) {
                        return CarRadioSdk.getRadioApi().isFavorite(id);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Undoes both registrations made in init, so that neither PlayManager nor the audio API keeps
     * calling into this view model after it is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        PlayManager.getInstance().removePlaybackObserver(playItemListener);
        CarRadioSdk.getAudioApi().removeFavoriteStateListener(favoriteStateListener);
    }

    public final LiveData<PlayItem> getPlayItem() {
        return playItem;
    }

    public final LiveData<Boolean> getFavoriteLoading() {
        return favoriteLoading;
    }

    public final LiveData<Long> getDuration() {
        return duration;
    }

    public final LiveData<Long> getProgress() {
        return progress;
    }

    public final LiveData<Long> getBufferedPosition() {
        return bufferedProgress;
    }

    /**
     * Returns the mutable stream, so callers can write to the favorite item as well as observe it.
     */
    public final MutableLiveData<PlayItem> getFavoriteItem() {
        return playItemUpdates;
    }

    public final LiveData<PlaybackState> getPlaybackState() {
        return playStatus;
    }

    public final LiveData<PlayMode> getPlayMode() {
        return playMode;
    }

    public final LiveData<Integer> getSoundQuality() {
        return soundQuality;
    }

    public final LiveData<Float> getPlaySpeed() {
        return playSpeed;
    }

    /**
     * Must run before the patch-driven streams can update; path is only logged. Its setValue
     * requires the main thread.
     */
    public final void init(String path, String module) {
        Logger.debug("PlayerViewModel", "init() called with: path = " + path + ", module = " + module);
        this.module = module;
        PlayManager.getInstance().addPlaybackObserver(playItemListener);
        // The observer hears only later changes: a player opened on a playing item shows it now.
        playItemData.setValue(PlayManager.getInstance().getCurrentItem());
        // Audio favorite changes made elsewhere reach the favorite stream through this listener
        // until onCleared.
        CarRadioSdk.getAudioApi().addFavoriteStateListener(favoriteStateListener);
    }

    /**
     * Recomputes the like flag from the module API, then seeds each stream from the current item.
     * With no item, it shows duration and progress of -1, IDLE, LIST_LOOP and speed 1.0, while
     * sound quality keeps its last value. The item, possibly null, is set last on the favorite
     * stream, after its like flag has been updated.
     */
    public final void onPlayItemShown() {
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        Logger.debug("PlayerViewModel", "onPlayItemShown: " + item);
        if (item != null) {
            item.setLike(isFavorite(item));
            durationData.setValue(Long.valueOf(item.getDuration()));
            progressData.setValue(Long.valueOf(item.getProgress()));
            playStatusData.setValue(item.getPlayStatus());
            // Play mode is read for MUSIC whatever the item's module, the same key togglePlayMode
            // writes.
            playModeData.setValue(PlayManager.getInstance().getPlayMode("MUSIC"));
            playSpeedData.setValue(Float.valueOf(PlayManager.getInstance().getCurrentSpeed()));
            soundQualityData.setValue(PlaySettings.getInstance().getQuality());
        } else {
            durationData.setValue(-1L);
            progressData.setValue(-1L);
            playStatusData.setValue(PlaybackState.IDLE);
            playModeData.setValue(PlayMode.LIST_LOOP);
            playSpeedData.setValue(1.0f);
        }
        playItemSource.setValue(item);
    }

    /**
     * Passes page and the boolToCode value (2 for a user action, 3 otherwise) to
     * reportContentOperation; no seek happens here.
     */
    public final void reportSeekBackward(int page, boolean isUser) {
        PlayEventTracker.getInstance()
                .reportContentOperation(page, boolToCode(isUser));
    }

    /**
     * Passes refer and the boolToCode value to reportOperation; this method only reports.
     */
    public final void reportSeekForward(int refer, boolean isUserOperation) {
        PlayEventTracker.getInstance().reportOperation(refer, boolToCode(isUserOperation));
    }

    /**
     * A FAILED item is restarted first, and the seek is posted 300 ms later rather than issued in
     * the same step as the restart. Otherwise the seek goes straight to PlayManager, including
     * when there is no current item.
     */
    public final void seekTo(int position) {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem != null && currentItem.getPlayStatus() == PlaybackState.FAILED) {
            PlayManager.getInstance().startOrContinuePlay();
            ThreadUtils.postDelayed(() -> seekToPosition(position), 300L);
        } else {
            PlayManager.getInstance().seekTo((long) position);
        }
    }

    public final LiveData<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<Integer> getToast() {
        return toast;
    }

    /**
     * The Ximalaya account; the audio player re-reads its payment options when it changes.
     */
    public final AutoFreeObservable<XimalayaAccount> getAccount() {
        return XimalayaManager.getInstance().getAccountObservable();
    }

    /**
     * 改变播放音质
     */

    public final void changeSoundQuality(String playUrl) {
        // A null or empty url is logged and ignored; any other value goes unchanged to
        // PlayManager.changeSoundQuality.
        Logger.debug("PlayerViewModel", "changeSoundQuality() called with: playUrl = [" + playUrl + "]");
        if (TextUtils.isEmpty(playUrl)) {
            Logger.error("PlayerViewModel", "changeSoundQuality: play url is empty.");
        } else {
            PlayManager.getInstance().changeSoundQuality(playUrl);
        }
    }

    /**
     * Acts only when a current item exists. Toggling requires a connection or a cached copy of the
     * item, checked by module, id and trial flag. When both are missing, the net_work_error text
     * goes to PlaybackController.play, playback stops and the position is rewound to 0, with no
     * report or broadcast.
     */
    public final void togglePlayPause() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        Logger.info("PlayerViewModel", "playOrPause called playItem:" + playItem);
        if (playItem != null) {
            boolean isConn = NetStateManager.getInstance().isConnected();
            boolean isCache = PlayManager.getInstance().isCached(
                    playItem.getModule(), playItem.getId(),
                    playItem.isTrialResource());
            Logger.info("PlayerViewModel", "isConn=" + isConn + ",isCache=" + isCache);
            if (isConn || isCache) {
                // Playing pauses; any other status re-sets the same item with true before starting
                // or continuing it.
                if (playItem.getPlayStatus().isPlaying()) {
                    PlayManager.getInstance().pause();
                } else {
                    // When not playing, the current item is set again before playback is started
                    // or continued.
                    PlayManager.getInstance().setPlayItem(playItem, true);
                    PlayManager.getInstance().startOrContinuePlay();
                }
                PlayEventTracker.getInstance().reportPlayToggle(1);
                // VPA_PLAY is sent in both directions, pause and play, and only inside this
                // process through LocalBroadcastManager.
                Intent intentPlay = new Intent("VPA_PLAY");
                LocalBroadcastManager.getInstance(ExApplication.getInstance()).sendBroadcast(intentPlay);
            } else {
                //提示用户无网络，且无缓存
                PlaybackController.getInstance().play(
                        ResourceUtils.getString(R.string.net_work_error));
                PlayManager.getInstance().stop();
                PlayManager.getInstance().seekTo(0L);
            }
        }
    }

    /**
     * Checks whether next is possible without moving playback. It returns false after a toast when
     * there is no item, false after a TTS prompt in the AUDIO module when there is no next item,
     * and true otherwise.
     */
    public final boolean canPlayNext() {
        if (toastIfNoCurrentItem()) {
            return false;
        }
        if (!PlayManager.getInstance().hasNext()) {
            if ("AUDIO".equals(module)) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_next));
            }
            return false;
        }
        return true;
    }

    /**
     * Mirror of canPlayNext for the previous direction, using tts_audio_no_previous.
     */
    public final boolean canPlayPrevious() {
        if (toastIfNoCurrentItem()) {
            return false;
        }
        if (!PlayManager.getInstance().hasPrevious()) {
            if ("AUDIO".equals(module)) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_previous));
            }
            return false;
        }
        return true;
    }

    /**
     * Both statistics are reported before the no-item check, so a press with an empty list still
     * counts. VPA_NEXT is broadcast whenever an item exists, even when there is no next item to
     * move to.
     */
    public final void playNext() {
        StatCenter.Companion.getInstance().reportNextFromTrigger4();
        PlayEventTracker.getInstance().reportPlayPage(2, 1);
        if (toastIfNoCurrentItem()) {
            return;
        }
        Intent intentNext = new Intent("VPA_NEXT");
        LocalBroadcastManager.getInstance(ExApplication.getInstance()).sendBroadcast(intentNext);
        if (!PlayManager.getInstance().hasNext()) {
            if ("AUDIO".equals(module)) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_next));
            }
        } else {
            PlayManager.getInstance().next();
        }
    }

    /**
     * Same order as playNext for the previous direction, except that the two reports run in the
     * opposite order.
     */
    public final void playPrevious() {
        PlayEventTracker.getInstance().reportPageAction(2, 1);
        StatCenter.Companion.getInstance().reportPreviousFromTrigger4();
        if (toastIfNoCurrentItem()) {
            return;
        }
        Intent intentPre = new Intent("VPA_PREVIOUS");
        LocalBroadcastManager.getInstance(ExApplication.getInstance()).sendBroadcast(intentPre);
        if (!PlayManager.getInstance().hasPrevious()) {
            if ("AUDIO".equals(module)) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_previous));
            }
        } else {
            PlayManager.getInstance().previous();
        }
    }

    /**
     * The favorite or unfavorite statistic is chosen from the state before the toggle: an item not
     * yet favorited reports a favorite. An item whose module is none of the three gets no toggle,
     * yet trackCollection still runs for it.
     */
    public final void toggleFavorite() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem == null) {
            toastData.setValue(Integer.valueOf(R.string.no_play_list));
            return;
        }
        String module = playItem.getModule();
        if ("MUSIC".equals(module)) {
            if (!CarRadioSdk.getMusicApi().isFavorite(playItem.getId())) {
                StatCenter.Companion.getInstance().reportFavoriteFromTrigger4();
            } else {
                StatCenter.Companion.getInstance().reportUnFavoriteFromTrigger4();
            }
            toggleMusicFavorite(playItem);
        } else if ("RADIO".equals(module)) {
            if (!CarRadioSdk.getRadioApi().isFavorite(playItem.getId())) {
                StatCenter.Companion.getInstance().reportFavoriteFromTrigger4();
            } else {
                StatCenter.Companion.getInstance().reportUnFavoriteFromTrigger4();
            }
            toggleRadioFavorite(playItem);
        } else if ("AUDIO".equals(module)) {
            if (!CarRadioSdk.getAudioApi().isFavorite(playItem.getAlbumId())) {
                StatCenter.Companion.getInstance().reportFavoriteFromTrigger4();
            } else {
                StatCenter.Companion.getInstance().reportUnFavoriteFromTrigger4();
            }
            toggleAudioFavorite(playItem);
        }
        trackCollection();
    }

    /**
     * 切换播放模式
     */
    public final void togglePlayMode() {
        // Unlike toggleFavorite, a missing item shows no_play_item_for_now instead of
        // no_play_list.
        PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item == null) {
            toastData.setValue(Integer.valueOf(R.string.no_play_item_for_now));
            return;
        }

        // 当前module
        String module = "MUSIC";
        // The mode is read and stored under MUSIC whatever the item's module, and
        // PlayModeUtils.nextPlayMode picks the successor of the old mode.
        PlayMode oldMode = PlayManager.getInstance().getPlayMode(module);
        PlayMode newMode = PlayModeUtils.nextPlayMode(module, oldMode);
        Logger.debug("PlayerViewModel", "playModeClick: old: "
                                                 + oldMode + ", new: " + newMode);
        // The new mode is stored in PlayManager, on the item and on the stream before the toast is
        // chosen; the toast uses postValue, so it is delivered after this method returns.
        PlayManager.getInstance().setPlayMode(module, newMode);
        item.setPlayMode(newMode);
        playModeData.setValue(newMode);
        if (newMode == null) {
            Logger.warn("PlayerViewModel", "playModeClick: unhandled play mode: " + newMode);
        } else {
            switch (newMode) {
                case LIST_LOOP:
                    toastData.postValue(Integer.valueOf(R.string.music_play_list_loop));
                    break;
                case SINGLE_LOOP:
                    toastData.postValue(Integer.valueOf(R.string.music_play_single_loop));
                    break;
                case RANDOM_PLAY:
                    toastData.postValue(Integer.valueOf(R.string.music_play_random));
                    break;
                default:
                    Logger.warn("PlayerViewModel", "playModeClick: unhandled play mode: " + newMode);
                    break;
            }
        }
        // Reported after every mode change, including when newMode is null.
        PlayEventTracker.getInstance().reportPlayModeSwitch(1, 2);
    }

    /**
     * Has no members and a private constructor; the static companion field holds the only instance
     * created in this class.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}

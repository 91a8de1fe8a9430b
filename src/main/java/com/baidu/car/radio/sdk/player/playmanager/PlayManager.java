/*
 * Plays one current PlayItem at a time through an ExoPlayerManager, and keeps that item's state in
 * step by applying Patch lists to it and passing the accepted changes to registered observers on
 * the main thread. initialize must run first; until then checkInitialized makes most calls return
 * early or give a default. setPlayItem stores a deep clone and detaches the player listener, then
 * startPlay resolves the URL on a worker, hands the audio to the player on the main thread and
 * reattaches the listener. The last started mapping key in AudioPlayerManager tells late worker
 * results and repeated items apart from current ones.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放控制器
 */
public final class PlayManager implements PlaybackController {

    private static final String TAG = "PlayManager";

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class, so
     * creating the singleton needs no locking.
     */
    private static class InstanceHolder {
        private static final PlayManager INSTANCE = new PlayManager();
    }

    private PlayManager() {
        // Registers this instance with the progress engine created under the key "ting"; this runs
        // once, while the holder class is initialised.
        PlayerProgressEngine.create("ting").observePlayItem(this);
    }

    /**
     * 获取实例
     */
    public static PlayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 500 * 1024 * 1024 = 524,288,000, worked out in int arithmetic and still below
     * Integer.MAX_VALUE, so it does not overflow before it is widened into the long fields.
     */
    private static final int MUSIC_INIT_MAX_CACHE_SIZE = 500 * 1024 * 1024;

    private static final int AUDIO_INIT_MAX_CACHE_SIZE = 500 * 1024 * 1024;

    /**
     * Null until initialize runs; checkInitialized tests this field, and every player call behind
     * that check depends on it.
     */
    private ExoPlayerManager mPlayer;

    /**
     * Optional gate asked before playing; null means playback is allowed.
     */
    private AllowPlayChecker mInterceptor;

    /**
     * The current item, a deep clone of what setPlayItem received, so the offset reset done on the
     * caller's object there does not reach it. Every status, progress and duration patch is
     * applied to this object.
     */
    private PlayItem mPlayItem;

    /**
     * Used only for the AUDIO module; getPlaySpeed gives 1.0 for every other module.
     */
    private float mPlaySpeed = 1.0f;

    /**
     * Per-module limits, changed only through setCacheSize and read back through getCacheSize.
     */
    private long mMusicCacheSize = MUSIC_INIT_MAX_CACHE_SIZE;

    private long mAudioCacheSize = AUDIO_INIT_MAX_CACHE_SIZE;

    /**
     * Last known progress, used as the restart offset when the sound quality changes; -1 means
     * none, and setPlayItem with fromStart clears it again.
     */
    private long mLastPro = -1;

    /**
     * Only stored and returned here; setPlayList(items, sourceType) passes its own argument to the
     * player instead.
     */
    private int mSourceType = 0;

    /**
     * When true, resolveDuration takes the item's raw duration for audio/mp4a-latm streams instead
     * of the player's value.
     */
    private boolean mIsUseRawDuration = false;

    /**
     * Maps player events onto PlaybackState patches. setPlayItem detaches it and onPlayStarted
     * attaches it again, so player events that arrive between an item switch and the new start are
     * not applied to the new item.
     */
    private final PlayStateCallback mPlayerListener = new PlayStateCallback() {
        @Override
        public void onPlayStarted() {
            handleBuffering();
        }

        @Override
        public void onReady() {
            handlePrepared();
        }

        @Override
        public void onError(int error, String msg) {
            handlePlayError(error, msg);
        }

        @Override
        public void onBufferingEnd() {
            handleBufferingEnded();
        }

        @Override
        public void onLoadingChanged(boolean isPlaying) {
            Logger.info(TAG, "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
            // A false value leaves the status alone; the paused states are set by the pause paths.
            if (isPlaying) {
                setPlayStatus(PlaybackState.PLAYING);
            }
        }

        @Override
        public void onReleased() {
            Logger.info(TAG, "play call back completed");
            // A released player is reported as FINISH on the current item.
            handlePlayCompleted();
        }
    };

    /**
     * 是否启用播放器
     */
    private AtomicBoolean mEnabled = new AtomicBoolean(true);

    /**
     * Starts at 1 and is changed together with PlayUrlHelper's preferred type in setPlayModeIndex.
     */
    private int mPlayModeIndex = 1;

    private final VolumeController mVolumeController = new VolumeController();

    /**
     * Copy-on-write lists let the notification loops run while observers are added or removed.
     */
    private final List<PlayItemListener> mPlaybackObservers = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are filtered when an observer is added, so each one is notified once per change.
     */
    private final List<PlayListObserver> mPlaylistObservers = new CopyOnWriteArrayList<>();

    /**
     * Runs on the main thread through startPlay. It gathers the item, the play permission and the
     * status on the main thread, resolves the URL on a worker, and then returns to the main thread
     * to start the player.
     */
    private void startPlayTask() {
        if(!checkInitialized()) {
            return;
        }
        PlayItem playItem = getCurrentItem();
        if (playItem == null) {
            Logger.error(TAG, "startPlay: play item is null, quit playing");
            return;
        }

        // The permission is read once here, before the async work, so the worker and the
        // main-thread step use the answer given at start time.
        boolean canPlay = mInterceptor == null || mInterceptor.allowPlay();

        // The item-changed event is posted only when the key differs from the last started one;
        // recording the key next is what the main-thread check below compares against.
        if (!AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
            postPlayItemChanged(playItem);
        }
        AudioPlayerManager.getInstance().setLastPlayUniqueKey(playItem.getMappingKey());
        setPlayStatus(PlaybackState.LOADING);

        Logger.info(TAG, "startPlay: " + playItem);
        dumpPlayerInfo();

        //播放地址的获取走异步
        ThreadUtils.runOnWorkerLater(() -> {
            String playUrl = PlayUrlHelper.getInstance().loadPlayUrl(playItem, true);
            // Another item may have been set while the URL was loading; such a result is dropped
            // so that it cannot start the wrong audio.
            if(!Objects.equals(playItem, getCurrentItem())) {
                Logger.warn(TAG, "startPlay: out of date: " +  playItem);
                return;
            }
            if(!isValidPlayUrl(playUrl)) {
                ThreadUtils.runOnMainThread(() -> handleInvalidUrlTask(playUrl));
                return;
            }

            // When playing is vetoed, the item is marked PAUSE but the audio is still prepared, so
            // a later resume has a source to continue.
            if (!canPlay) {
                Logger.info(TAG, "mInterceptor not allowed canPlay()");
                setPlayStatus(PlaybackState.PAUSE);
            }

            // The offset comes from the item, for example one set by onSoundQualityChanged; the
            // speed is stored back on the item so that observers and the player agree.
            long offset = playItem.getOffsetInMilliseconds();
            String module = playItem.getModule();
            float speed =  getPlaySpeed(module);
            playItem.setPlaySpeed(speed);
            AudioInfo audioInfo = PlayItemFactory
                    .createPlayItem(playUrl, module, playItem.getId(), offset, speed);
            Logger.info(TAG, "startPlay: audio: " + audioInfo);

            ThreadUtils.runOnMainThread(() -> {
                // Checked again on the main thread. If the last started key has moved to another item
                // since startPlay, the player is paused instead of being given this audio.
                if (AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
                    // Without a network only an item that is already cached can be played;
                    // otherwise the player is stopped and the item is marked FAILED with code
                    // -999.
                    if (NetStateManager.getInstance().isConnected()) {
                        Logger.info(TAG, "PlayManager toggle startPlay success");
                        mPlayer.play(audioInfo);
                        mPlayer.addToHistory(playItem);
                        // setPlayWhenReady is called only while the item is still LOADING, so a
                        // status changed in the meantime, such as PAUSE from the veto above, is
                        // not overridden.
                        if (playItem.getPlayStatus() == PlaybackState.LOADING) {
                            mPlayer.setPlayWhenReady(canPlay);
                        }
                    } else {
                        Logger.info(TAG, "PlayManager no network then check cache");
                        boolean isCached = isCached(module, playItem.getId(), playItem.isTrialResource());
                        if (isCached) {
                            Logger.info(TAG, "PlayManager no network but has already cache");
                            mPlayer.play(audioInfo);
                            mPlayer.addToHistory(playItem);
                            if (playItem.getPlayStatus() == PlaybackState.LOADING) {
                                mPlayer.setPlayWhenReady(canPlay);
                            }
                        } else {
                            stop();
                            handlePlayError(-999, "no net");
                            // Returning here skips onPlayStarted, so the player listener stays
                            // detached after this failure.
                            return;
                        }
                    }

                    // Reattaches the player listener, which setPlayItem detached.
                    onPlayStarted(playItem);
                } else {
                    Logger.info(TAG, "PlayManager pause called");
                    mPlayer.pause();
                    setPlayStatus(PlaybackState.PAUSE);
                }
            });
        });
    }

    private void handlePlayCompleted() {
        Logger.info(TAG, "handlePlayCompleted() called");
        dispatchPlayStatus(PlaybackState.FINISH);
    }

    /**
     * 处理加载状态
     *
     */
    private void handlePrepared() {
        // Sets the volume back, writes the resolved duration and the current progress, and sets
        // PLAYING only if the player itself reports that it is playing.
        Logger.info(TAG, "handlePrepared() called");
        resetVolume();
        boolean isPlaying = mPlayer.isPlaying();
        Logger.warn(TAG, "handlePrepared() isPlaying: " + isPlaying);
        updateDuration(resolveDuration());
        updateProgress(mPlayer.getProgress());
        if (isPlaying) {
            setPlayStatus(PlaybackState.PLAYING);
        }
    }

    /**
     * Example: with raw duration enabled, format audio/mp4a-latm and an item whose raw duration is
     * 180000, the result is 180000 whatever the player reports; in any other case it is
     * mPlayer.getDuration().
     */
    private long resolveDuration() {
        if (isUseRawDuration() && mPlayer.getCurrentFormat() != null &&
                "audio/mp4a-latm".equals(mPlayer.getCurrentFormat().sampleMimeType)) {
            PlayItem item = mPlayItem;
            if (item != null) {
                return item.getRawDuration();
            }
        }
        return mPlayer.getDuration();
    }

    private void resetVolume() {
        Logger.info(TAG, "----> resetVolume() called");
        ThreadUtils.runOnMainThread(this::resetVolumeLevel);
    }

    private void handleBuffering() {
        dispatchPlayStatus(PlaybackState.BUFFERING);
    }

    private void handleBufferingEnded() {
        // Only a BUFFERING item moves to PLAYING, so an item paused during buffering keeps its
        // paused status.
        PlayItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        if (!item.getPlayStatus().equals(PlaybackState.BUFFERING)) {
            return;
        }
        dispatchPlayStatus(PlaybackState.PLAYING);
    }

    /**
     * Logs the player's state at debug level; it does nothing before initialize.
     */
    private void dumpPlayerInfo() {
        if(!checkInitialized()) {
            return;
        }
        Logger.debug(TAG, "dumpPlayerInfo: \n" + mPlayer.getPlayerInfo());
    }

    /**
     * 检测初始化
     *
     * @return true if initialized
     */
    private boolean checkInitialized() {
        if(mPlayer == null) {
            Logger.warn(TAG, "not initialized yet, no op");
            return false;
        }
        return true;
    }

    /**
     * 重置音量
     */
    private void resetVolumeLevel() {
        mVolumeController.reset();
    }

    /**
     * Only http and https URLs count as valid: null, "" or a local path give false, so
     * startPlayTask sends them to handleInvalidUrlTask.
     */
    private boolean isValidPlayUrl(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }
        return playUrl.startsWith("http://") || playUrl.startsWith("https://");
    }

    /**
     * Each call builds a new ExoPlayerManager, replaces the field and attaches the listener; most
     * other public methods are no-ops until this runs.
     */
    public void initialize(Context context) {
        mPlayer = new ExoPlayerManager(context);
        mPlayer.setPlaybackListener(mPlayerListener);
    }

    /**
     * 替换当前的播放项
     */
    @Override
    public synchronized void setPlayItem(PlayItem item, boolean fromStart) {
        Logger.info(TAG, "setPlayItem() called with: playItem = [" + item + "]");
        if(!checkInitialized()) {
            return;
        }
        SeekHelper.getInstance().stopSeeking();
        // The same item without a restart flag is not replaced; its offset is not reset and only a
        // missed UI notification is sent again.
        if (mPlayItem != null && mPlayItem.equals(item) && !item.isRestart()) {
            //如果当前的播放状态的unique key与即将要重启的的PlayItem的unique key不同
            //说明UI数据仍然未曾更新，这里再补发一次
            if (!AudioPlayerManager.getInstance().isSameKey(item.getMappingKey())) {
                postPlayItemChanged(item);
                setPlayList(getPlayList());
            }
            return;
        }

        Logger.logCallStack(TAG,9);

        // The deep clone detaches the stored item from the caller's object, whose offset and
        // restart flag are reset at the end of this method.
        mPlayItem = item == null ? null : item.deepClone();
        // Detaches the player listener so that events from the outgoing audio do not patch the new
        // item; onPlayStarted attaches it again.
        mPlayer.setPlaybackListener(null);

        postPlayItemChanged(mPlayItem);
        setPlayList(getPlayList());

        Logger.info(TAG, "setPlayItem deepClone after mPlayItem=" + mPlayItem);

        if (mPlayItem == null) {
            pause();
        } else {
            // Applies the module's stored play mode again, which also patches playMode onto the
            // new clone.
            setPlayMode(mPlayItem.getModule(), getPlayMode(mPlayItem.getModule()));
            // A fresh start lowers the volume, forgets the saved progress and records the key, so
            // the main-thread key check in startPlayTask matches this item.
            if (fromStart) {
                lowerVolume(false);
                mLastPro = -1;
                AudioPlayerManager.getInstance().setLastPlayUniqueKey(mPlayItem.getMappingKey());
            }
        }

        //重置播放位置
        if (item != null) {
            // Resets the caller's object, not the stored clone, so the next setPlayItem with this
            // object starts from 0 and without a restart.
            item.setOffsetInMilliseconds(0L);
            item.setRestart(false);
        }
    }

    @Override
    public void setMediaUrlResolver(MediaUrlResolver loader) {
        Logger.info(TAG, "setMediaUrlLoader() called with: loader = [" + loader + "]");
        PlayUrlHelper.getInstance().setMediaUrlLoader(loader);
    }

    /**
     * 拦截判断
     */
    public void setAudioFocusChecker(AllowPlayChecker allowPlayChecker) {
        mInterceptor = allowPlayChecker;
    }

    @Override
    public void setPlaylistObserver(PlayListObserver observer) {
        // Null and already-registered observers are ignored.
        if( null != observer && !mPlaylistObservers.contains(observer)) {
            mPlaylistObservers.add(observer);
        }
    }

    @Override
    public void addPlaybackObserver(PlayItemListener listener) {
        // No null or duplicate check here: a listener added twice is notified twice.
        mPlaybackObservers.add(listener);
    }

    /**
     * 获取当前播放的 PlayItem 的播放进度
     *
     */
    @Override
    public long getDuration() {
        // Returns -1 before initialize.
        if(!checkInitialized()) {
            Logger.warn(TAG, "not initialized, getDuration returns -1");
            return -1;
        }
        long duration = resolveDuration();
        //如果读取出来的时长小于0，数据有问题
        if (duration < 0 && mPlayer.isReady()) {
            Logger.warn(TAG, "getDuration: duration obtained from player is invalid: " + duration);
            PlayItem item = mPlayItem;
            if (item != null) {
                duration = item.getDuration();
                Logger.info(TAG, "getDuration: using duration from data: " + duration);
            } else {
                Logger.warn(TAG, "getDuration: no PlayItem, fallback to player.getDuration()");
            }
        }
        return duration;
    }

    @Override
    public long getProgress() {
        if (!checkInitialized()) {
            Logger.warn(TAG, "not initialized, getProgress returns 0");
            return 0;
        }
        return mPlayer.getProgress();
    }

    @Override
    public long getBufferedPosition() {
        if (!checkInitialized()) {
            Logger.warn(TAG, "not initialized, getBufferedProgress returns 0");
            return 0;
        }
        return mPlayer.getBufferedPosition();
    }

    /**
     * Playing if either the player or the item's status says so, so a LOADING or BUFFERING item
     * whose status counts as playing also gives true.
     */
    @Override
    public boolean isPlaying() {
        Logger.info(TAG, "isPlaying called " + mPlayItem);
        boolean isPlaying = false;
        if(!checkInitialized()) {
            return false;
        }
        PlayItem item = mPlayItem;
        if (null == item) {
            return false;
        }
        PlaybackState status = item.getPlayStatus();
        boolean playingOfPlayItem = status.isPlaying();
        Logger.info(TAG, "exoPlayer isPlaying=" + mPlayer.isPlaying() + ",playingOfPlayItem=" + playingOfPlayItem);
        if (mPlayer.isPlaying() || playingOfPlayItem) {
            isPlaying = true;
        }
        return isPlaying;
    }

    @Override
    public void togglePlayOrPause() {
        PlayItem item = getCurrentItem();
        Logger.info(TAG, "togglePlayOrPause called playItem=" + item);
        if (item == null) {
            return;
        }
        PlaybackState playStatus = item.getPlayStatus();
        Logger.info(TAG, "togglePlayOrPause called playStatus=" + playStatus);
        // Uses the item's status rather than the player's, so a toggle during loading pauses
        // instead of starting a second load.
        if (playStatus.isPlaying()) {
            pause();
        } else {
            startOrContinuePlay();
        }
    }

    @Override
    public synchronized PlayItem getCurrentItem() {
        return mPlayItem;
    }

    @Override
    public boolean hasNext() {
        if(!checkInitialized()) {
            return false;
        }
        return mPlayer.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        if(!checkInitialized()) {
            return false;
        }
        return mPlayer.hasPrevious();
    }

    @Override
    public void pauseByEvent() {
        Logger.info(TAG, "----> pauseByEvent() " + isPlaying());
        Logger.info(TAG, "----> pauseByEvent() playItem=" + mPlayItem);
        if(!checkInitialized()) {
            return;
        }
        // Returns at once if no item is set; the pause itself runs on the main thread.
        if (null == mPlayItem) {
            return;
        }
        // The item is checked again inside the task, because it may be cleared before the main
        // thread runs it.
        ThreadUtils.runOnMainThread(this::pauseForEventUITask);
    }

    @Override
    public void resumeByEvent() {
        PlayItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        // The item is captured now, so the task acts on this item even if it is replaced before
        // the main thread runs it.
        ThreadUtils.runOnMainThread(() -> resumeByEventUITask(item));
    }

    public void setUseRawDuration(boolean isUseRawDuration) {
        mIsUseRawDuration = isUseRawDuration;
    }

    public boolean isUseRawDuration() {
        return mIsUseRawDuration;
    }

    /**
     * 切换音质
     */
    public void changeSoundQuality(String playUrl){
        if(!checkInitialized()) {
            return;
        }
        Logger.info(TAG, "changeSoundQuality() called with: playUrl = [" + playUrl + "]");

        PlayItem item = mPlayItem;
        if (item == null) {
            Logger.error(TAG, "changeSoundQuality: mPlayItem is null.");
            return;
        }

        // The callback restarts playback whenever the item is still current; the result flag is
        // only logged.
        mPlayer.requestMediaUrl(playUrl, result -> onSoundQualityChanged(item, result));
    }

    /**
     * 播放请求回调
     */
    private void onSoundQualityChanged(PlayItem item, boolean result) {
        Logger.warn(TAG, "changeSoundQuality: result: " + result);
        // Example: progress 42000 sets mLastPro to 42000 and restarts at 42000; progress -1 keeps
        // the earlier mLastPro, which is still -1 right after a fresh setPlayItem.
        if (item.equals(mPlayItem)) {
            long pro = item.getProgress();
            Logger.info(TAG, "changeSoundQuality progress=" + pro + ",mLastPro=" + mLastPro);
            if (pro != -1) {
                mLastPro = pro;
            }
            item.setOffsetInMilliseconds(mLastPro);
            // startPlay() posts startPlayTask, which loads the URL again and starts at the offset set
            // above.
            startPlay();
        }
    }

    /**
     * Only "MUSIC" and "AUDIO" are stored; any other module is ignored, and getCacheSize returns 0
     * for it.
     */
    public void setCacheSize(String module, long maxCacheSize) {
        if ("MUSIC".equals(module)) {
            mMusicCacheSize = maxCacheSize;
        } else if ("AUDIO".equals(module)) {
            mAudioCacheSize = maxCacheSize;
        }
    }

    public long getCacheSize(String module) {
        if ("MUSIC".equals(module)) {
            return mMusicCacheSize;
        } else if ("AUDIO".equals(module)) {
            return mAudioCacheSize;
        }
        return 0;
    }

    public boolean clearCache(String module) {
        // Clears the module's cache with no completion task.
        return clearCache(module, null);
    }

    public void setPlayMode(String module, PlayMode mode) {
        Logger.info(TAG, "setPlayMode() called with: module = [" + module + "], mode = [" + mode + "]");
        if(!checkInitialized()) {
            return;
        }
        // Passes the enabled flag to the player, then patches the new mode onto the current item,
        // if there is one.
        mPlayer.setPlayMode(module, mode, isPlayerEnabled());
        updatePlayMode(mode);
    }

    public PlayMode getPlayMode(String module) {
        if(!checkInitialized()) {
            Logger.warn(TAG, "not initialized, getPlayMode returns LIST_LOOP");
            // Before initialize LIST_LOOP is returned as the default.
            return PlayMode.LIST_LOOP;
        }
        return mPlayer.getPlayMode(module, isPlayerEnabled());
    }

    /**
     * 设置当前播放的资源类型
     */
    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    public int getSourceType() {
        return mSourceType;
    }

    /**
     * 设置播放列表
     */
    public void setPlayList(List<PlayItem> items, int sourceType) {
        if(!checkInitialized()) {
            return;
        }
        // The player gets the list first; observers are posted a read-only view only when at least
        // one is registered.
        mPlayer.setPlayList(items, sourceType);
        if(mPlaylistObservers.size() > 0) {
            setPlayList(items == null ? null : Collections.unmodifiableList(items));
        }
    }

    public List<PlayItem> getPlayItems(String module) {
        if(!checkInitialized()) {
            return new ArrayList<>();
        }
        return mPlayer.getRecentPlayList(module);
    }

    /**
     * 获取播放列表
     */
    @Override
    public List<PlayItem> getPlayList() {
        // The wrapper is read-only; before initialize it wraps a new empty list.
        return Collections.unmodifiableList(!checkInitialized() ? new ArrayList<>() : mPlayer.getPlayList());
    }

    @Override
    public void removePlaybackObserver(PlayItemListener listener) {
        mPlaybackObservers.remove(listener);
    }

    public void removePlayListObserver(PlayListObserver observer) {
        if (observer != null) {
            mPlaylistObservers.remove(observer);
        }
    }

    private void handlePlayError(int errorCode, String errorMsg) {
        Logger.info(TAG, "handlePlayError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");

        // Code 10031 is retried while the retry count is below 3: counts 0, 1 and 2 each ask for a
        // new URL and start again, and the fourth such error is reported as FAILED with code 1003.
        if (errorCode == 10031) {
            Logger.warn(TAG, "ERROR_SOURCE_STATUS msg=" + errorMsg + "; playItem=" + mPlayItem);
            if (null != mPlayItem) {
                if (mPlayItem.getRetryCount() < 3) {
                    mPlayItem.setRetryCount(mPlayItem.getRetryCount() + 1);
                    PlayUrlHelper.getInstance().requestPlayUrl(mPlayItem);
                    startPlay();
                    return;
                }
                Logger.warn(TAG, "ERROR_SOURCE_STATUS but retry times > 3");
            }
            // 1003 is the code startOrContinuePlay() checks to use retryPlay instead of a plain resume.
            errorCode = 1003;
        }

        // Marks the item FAILED with the code and message, then gives up audio focus.
        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", PlaybackState.FAILED)
                .put("PlayItem#playErrorCode", errorCode)
                .put("PlayItem#playErrorMsg", errorMsg)
                .build());
        AudioFocusManager.getInstance().abandonFocus("PlayManager handlePlayError, code="
                + errorCode + ", msg=" + errorMsg);
    }

    @Override
    public void lowerVolume(boolean mandatory) {
        Logger.info(TAG, "----> lowerVolume(" + mandatory + ")");

        // Does nothing while no item is set.
        PlayItem playItem = mPlayItem;
        if (null == playItem) {
            return;
        }
        // The volume controller gets mPlayer, which is null before initialize.
        mVolumeController.lowerVolume(mPlayer, mandatory);
    }

    @Override
    public void resumeVolume() {
        Logger.info(TAG, "----> resumeVolume()");
        //恢复音量
        mVolumeController.fadeIn();
    }

    /**
     * 播放器是否可用
     */
    public boolean isPlayerEnabled() {
        // Read by setPlayMode and getPlayMode, which pass the flag on to the player.
        return mEnabled.get();
    }

    public float getCurrentSpeed() {
        PlayItem item = getCurrentItem();
        if (item == null) {
            return 1.0f;
        }
        // Gives 1.0 when there is no item or the module is not AUDIO.
        return getPlaySpeed(item.getModule());
    }

    /**
     * 设置AUDIO模块的播放倍速
     */
    public void setAudioPlaySpeed(float speed) {
        if(!checkInitialized()) {
            return;
        }
        Logger.warn(TAG, "setAudioPlaySpeed() called with: speed = [" + speed + "]");

        PlayItem item = mPlayItem;
        if (null == item) {
            Logger.error(TAG, "setAudioPlaySpeed: no play item");
            return;
        }

        // Float equality is checked before the module check, so a repeat of the current speed
        // returns early even for a non-AUDIO item.
        if (speed == mPlaySpeed) {
            Logger.warn(TAG, "setAudioPlaySpeed: speed is unchanged");
            return;
        }

        String module = item.getModule();
        if (!"AUDIO".equals(module)) {
            Logger.warn(TAG, "setAudioPlaySpeed: do not support speed configuration, module: " + module);
            return;
        }

        // The speed is stored for later AUDIO items, set on the player, and patched onto the item.
        mPlaySpeed = speed;
        mPlayer.setPlaySpeed(speed);
        applyPatches(Patch.builder()
            .put("PlayItem#playSpeed", speed)
            .build());
    }

    private float getPlaySpeed(String module) {
        Logger.warn(TAG, "checkPlaySpeed() called with: module = [" + module + "], last audio speed: " + mPlaySpeed);
        return "AUDIO".equals(module) ? mPlaySpeed : 1.0f;
    }

    /**
     * 尝试将状态Patch应用于当前播放的专辑子集
     *
     * @param patches 待处理Patch数组
     */
    @Override
    public boolean applyPatches(List<Patch> patches) {
        // Returns true only when the item reports changes; only those changes are posted, so
        // observers do not see patches that changed nothing.
        PlayItem item = getCurrentItem();
        if (item == null) {
            return false;
        }
        List<Patch> changes = item.applyPatches(patches);
        if (changes == null || changes.isEmpty()) {
            return false;
        }
        postPatchesUpdate(changes);
        return true;
    }

    /**
     * Gives up audio focus, resets the player and marks the item STOP with cleared progress,
     * buffer and duration and error code 1002, which resumeByEventUITask checks to load the URL
     * again.
     */
    private void handleInvalidPlayUrl(String playUrl) {
        Logger.info(TAG, "handleInvalidPlayUrl() called with: playUrl = [" + playUrl + "]");
        AudioFocusManager.getInstance().abandonFocus("PlayManager handleInvalidPlayUrl, playUrl is null");
        mPlayer.reset();

        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", PlaybackState.STOP)
                .put("PlayItem#progress", -1L)
                .put("PlayItem#bufferedProgress", -1L)
                .put("PlayItem#duration", -1L)
                .put("PlayItem#playErrorCode", 1002)
                .put("PlayItem#playErrorMsg", "invalid play url: " + playUrl)
                .build());
    }

    private void onPlayStarted(PlayItem playItem) {
        mPlayer.setPlaybackListener(mPlayerListener);
        Logger.info(TAG, "onPlayStarted playItem=" + PlayItem.toSimpleString(playItem));
    }

    private void updatePlayMode(PlayMode mode) {
        applyPatches(Patch.builder()
                .put("PlayItem#playMode", mode)
                .build());
    }

    private void setPlayStatus(PlaybackState status) {
        // Needs a current item, unlike dispatchPlayStatus, which applyPatches alone guards.
        PlayItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        dispatchPlayStatus(status);
    }

    @Override
    public void pause() {
        Logger.info(TAG, "pause() called");
        pause(false);
    }

    @Override
    public void pause(final boolean maintainPauseByEvent) {
        Logger.info(TAG, "pause() called, maintainPauseByEventState=" + maintainPauseByEvent);
        Logger.logCallStack(TAG,10);
        if(!checkInitialized()) {
            return;
        }
        if(null == mPlayItem) {
            return;
        }
        // Keeps the pause-by-event flag only when maintainPauseByEvent is true; see pauseUITask.
        ThreadUtils.runOnMain(() -> pauseUITask(maintainPauseByEvent));
    }

    @Override
    public void setPlayList(List<PlayItem> playlist) {
        // Observers get the list on the main thread, whichever thread calls this.
        ThreadUtils.runOnMainThread(() -> notifyPlayListChanged(playlist));
    }

    private void updateDuration(long duration) {
        // -1 is skipped so that an unknown duration does not replace a known one.
        if (duration == -1) {
            return;
        }
        PlayItem currentItem = mPlayItem;
        if (currentItem == null) {
            return;
        }
        applyPatches(Patch.builder()
                .put("PlayItem#duration", duration)
                .build());
    }

    private void updateProgress(long progress) {
        if (mPlayItem == null) {
            return;
        }
        // Negative progress is clamped to 0; progress and seekTo are set directly on the item and
        // posted only when the value changes, so repeated equal ticks send nothing.
        progress = Math.max(progress, 0);
        PlayItem playItem = mPlayItem;
        long oldProgress = playItem.getProgress();
        List<Patch> changes = Patch.builder()
                .put("PlayItem#progress", progress)
                .put("PlayItem#seekTo", progress)
                .build();
        if(oldProgress != progress) {
            playItem.setProgress(progress);
            postPatchesUpdate(changes);
        }
    }

    /**
     * Replaces the item as a fresh start and then plays it; used by playItemWithPosition.
     */
    private void refreshPlayItem(PlayItem playItem) {
        setPlayItem(playItem, true);
        startPlay();
    }

    private void dispatchPlayStatus(PlaybackState status) {
        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", status)
                .build());
    }

    private void notifyPlayItemsUpdated(List<Patch> changes) {
        // Runs on the main thread through postPatchesUpdate.
        for (PlayItemListener observer : mPlaybackObservers) {
            observer.onUpdated(changes);
        }
    }

    private void postPlayItemChanged(PlayItem item) {
        ThreadUtils.runOnMainThread(() -> notifyPlayItemChanged(item));
    }

    private void postPatchesUpdate(List<Patch> changes) {
        ThreadUtils.runOnMainThread(() -> notifyPlayItemsUpdated(changes));
    }

    /**
     * Loads the channel detail of the current item, whose live programme was empty, and hands the
     * programme and its time to the item's listeners.
     */
    public void requestLiveProgram() {
        // The item is captured first, so the result is written onto that item even if another item
        // becomes current before the callback.
        final PlayItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        CarRadioSdk.getRadioApi().loadChannelDetail(new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MediaListEntity entity) {
                // Only the entry with the same id and a non-empty first subtitle is copied;
                // observers are then told on the main thread.
                for (PlayItem detail : entity.getPlayItems()) {
                    if (TextUtils.equals(detail.getId(), item.getId())
                            && !TextUtils.isEmpty(detail.getSubTitle1())) {
                        item.setSubTitle1(detail.getSubTitle1());
                        item.setSubTitle2(detail.getSubTitle2());
                        ThreadUtils.runOnMainThread(() -> notifyPlayItemChanged(item));
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.error(TAG, "requestLiveProgram failed: " + errorCode + ", " + errorMsg);
            }
        }, item.getId());
    }

    private void notifyPlayItemChanged(PlayItem item) {
        for (PlayItemListener observer : mPlaybackObservers) {
            observer.onChanged(item);
        }
    }

    private void notifyPlayListChanged(List<PlayItem> playlist) {
        for (PlayListObserver observer : mPlaylistObservers) {
            observer.onChanged(playlist);
        }
    }

    /**
     * 获取播放器里的指定缓存的大小
     *
     */
    public long getFileCacheSize(String module) {
        // Returns 0 before initialize.
        if(!checkInitialized()) {
            return 0;
        }
        return mPlayer.getCacheSize(module);
    }

    public boolean isCached(String module, String itemId, boolean isExpTrial) {
        // Before initialize this gives false, which makes startPlayTask without a network treat
        // the item as not cached.
        if(!checkInitialized()) {
            return false;
        }
        return mPlayer.isCached(module, itemId, isExpTrial);
    }

    @Override
    public void next() {
        Logger.warn(TAG, "next() called");
        if(!checkInitialized()) {
            return;
        }
        // Asks the player whether a next item exists and logs instead of moving when it does not.
        if (hasNext()) {
            mPlayer.playNext();
        } else {
            Logger.warn(TAG, "next: has no next media item");
        }
    }

    @Override
    public void previous() {
        Logger.warn(TAG, "previous() called");
        if(!checkInitialized()) {
            return;
        }
        // Same as next, but towards the previous item.
        if (hasPrevious()) {
            mPlayer.playPrevious();
        } else {
            Logger.error(TAG, "previous: has not previous media item");
        }
    }

    /**
     * 删除某缓存数据列表
     *
     */
    public void clearPlayHistory(String module) {
        Logger.info(TAG, "clearPlayHistory() called with: module = [" + module + "]");
        if(!checkInitialized()) {
            return;
        }
        // Deletes the module's history list in the player.
        mPlayer.deleteHistory(module);
    }

    @Override
    public void seekTo(long progress) {
        Logger.info(TAG, "----> seekTo(" + progress + "), mPlayItem=" + PlayItem.toSimpleString(mPlayItem));
        if(!checkInitialized()) {
            return;
        }

        if (null == mPlayItem) {
            return;
        }

        // Moves the player first and then writes the same position onto the item, so the UI and
        // the audio agree.
        mPlayer.seekTo(progress);
        updateProgress(progress);
    }

    @Override
    public void seekToForRenderUI(long progress) {
        Logger.info(TAG, "----> seekToForRenderUI(" + progress + "), mPlayItem=" + PlayItem.toSimpleString(mPlayItem));
        Logger.logCallStack(TAG,5);
        if (null == mPlayItem) {
            return;
        }
        // Only the item's progress changes; the player does not move, so the UI can follow a drag
        // before the real seek.
        updateProgress(progress);
    }

    public boolean clearCache(String module, Runnable task) {
        if(!checkInitialized()) {
            // Before initialize this returns true without clearing anything.
            return true;
        }
        return mPlayer.clearCache(module, task);
    }

    void updateProgressBySeeking(long progress) {
        Logger.info(TAG, "updateProgressBySeeking() called with: progress = [" + progress + "]");
        if(!checkInitialized()) {
            return;
        }
        if(null == mPlayItem) {
            Logger.error(TAG, "updateProgressBySeeking: mPlayItem is null.");
            return;
        }
        // Seeking before the start rewinds to 0 and goes to the previous item, or plays the
        // current one again if there is none.
        if (progress < 0) {
            seekTo(0);
            if (mPlayer.hasPrevious()) {
                previous();
            } else {
                startPlay();
            }
            return;
        }

        updateProgress(progress);

        // getDuration() yields the resolved duration here, with the item's duration as fallback.
        // If both are 0, any positive progress moves on to the next item.
        long duration = getDuration();
        if (duration <= 0) {
            duration = mPlayItem.getDuration();
        }
        // Example: progress 185000 against a duration of 180000 rewinds to 0 and moves to the next
        // item.
        if (progress > 0 && progress >= duration) {
            seekTo(0);
            next();
        }
    }

    public void startSeeking(boolean isForward) {
        Logger.info(TAG, "startSeeking() called with: isForward = [" + isForward + "]");
        // Seeking is run by SeekHelper, which setPlayItem stops when the item changes.
        SeekHelper.getInstance().startSeeking(isForward);
    }

    public boolean isSeeking(){
        return SeekHelper.getInstance().isSeeking();
    }

    public void stopSeeking(){
        if(isSeeking()){//结束快进退
            Logger.info(TAG, "strop seeking ");
        }
        SeekHelper.getInstance().stopSeeking();

    }

    @Override
    public void reset() {
        Logger.info(TAG, "----> reset() called");
        if(!checkInitialized()) {
            return;
        }

        Logger.logCallStack(TAG,9);
        // Runs stop and then clears the item on the main thread.
        ThreadUtils.runOnMain(this::stopAndClearPlayItem);
    }

    private void stopAndClearPlayItem() {
        // stop must come first, because it does nothing once the item is cleared.
        stop();
        setPlayItem(null, false);
    }

    @Override
    public void stop() {
        Logger.info(TAG, "----> stop()");
        if(!checkInitialized()) {
            return;
        }

        Logger.logCallStack(TAG,9);

        PlayItem currentItem = getCurrentItem();
        if(null == currentItem) {
            return;
        }

        Logger.info(TAG, "stop, currentItem=" + currentItem);

        mPlayer.stop();
        // Stops the player and marks the item IDLE, so a later startOrContinuePlay loads it again
        // through startPlay.
        setPlayStatus(PlaybackState.IDLE);
    }

    @Override
    public void startOrContinuePlay() {
        Logger.info(TAG, "----> startOrContinuePlay()");
        if(!checkInitialized()) {
            return;
        }
        PlayItem currentItem = getCurrentItem();
        if (null == currentItem) {
            return;
        }

        // Same key handling as startPlayTask, so the UI learns of the item before it resumes.
        if (!AudioPlayerManager.getInstance().isSameKey(currentItem.getMappingKey())) {
            postPlayItemChanged(currentItem);
        }
        AudioPlayerManager.getInstance().setLastPlayUniqueKey(currentItem.getMappingKey());

        PlaybackState playStatus = currentItem.getPlayStatus();
        long progress = currentItem.getProgress();
        int errorCode = currentItem.getPlayErrorCode();
        Logger.info(TAG, "continue playStatus=" + playStatus + ", progress=" + progress + ", errorCode=" + errorCode);
        // An item already counted as playing, LOADING included, is left alone.
        if(playStatus.isPlaying()) {
            Logger.info(TAG, "playStatus isPlaying is true");
            return;
        }
        // An IDLE item, one with no progress yet, or one without a valid URL cannot be continued
        // in place, so it is loaded again through startPlay().
        if (playStatus == PlaybackState.IDLE || progress <= 0 || !currentItem.isValidPlayUrl()) {
            Logger.info(TAG, "need to startPlay as some reason");
            startPlay();
            return;
        }

        // A vetoed resume still pauses the player on the main thread and marks the item PAUSE.
        if (mInterceptor != null && !mInterceptor.allowPlay()) {
            Logger.info(TAG, "startOrContinuePlay mInterceptor not allowed canPlay()");
            ThreadUtils.runOnMainThread(this::pausePlayerTask);
            setPlayStatus(PlaybackState.PAUSE);
            return;
        }

        Logger.info(TAG, "startOrContinuePlay continue or start");
        // Only FAILED with 1003, the code handlePlayError gives after the retries, uses retryPlay;
        // every other resumable status resumes the player.
        if (playStatus == PlaybackState.FAILED && errorCode == 1003) {
            mPlayer.retryPlay();
        } else {
            mPlayer.resume();
        }
    }

    /**
     * 播放列表中指定位置的播放项
     */
    @Override
    public void playItemWithPosition(int position) {
        List<PlayItem> playItemList = PlayListManager.getInstance().getPlayItems();
        Logger.info(TAG, "playItemWithPosition: " + position + " playItemList " + playItemList);
        // Example: with 3 items, positions 0 to 2 are played and 3 or -1 are ignored.
        if(playItemList == null || playItemList.isEmpty() || position >= playItemList.size() || position < 0) {
            return;
        }

        PlayItem step = playItemList.get(position);
        ThreadUtils.runOnMainThread(() -> refreshPlayItem(step));
    }

    @Override
    public void startPlay() {
        // All start requests go through the main thread, where startPlayTask reads and changes the
        // current item.
        ThreadUtils.runOnMain(this::startPlayTask);
    }

    private void handleInvalidUrlTask(String playUrl) {
        handleInvalidPlayUrl(playUrl);
    }

    private void pausePlayerTask() {
        mPlayer.pause();
    }

    private void resumeByEventUITask(PlayItem playItem) {
        PlaybackState playStatus = playItem.getPlayStatus();
        Logger.info(TAG, "----> resumeByEvent() " + playStatus + " isPauseByEvent=" + AudioPlayerManager.getInstance().isPausedByEvent());

        // Resumes only an item paused by an event, still loading, or paused while the event flag
        // is set; an item the user paused stays paused.
        if (playStatus == PlaybackState.PAUSE_BY_EVENT ||
                playStatus == PlaybackState.LOADING ||
                (playStatus == PlaybackState.PAUSE && AudioPlayerManager.getInstance().isPausedByEvent())) {

            AudioPlayerManager.getInstance().setPausedByEvent(false);

            // Error 1002 is set by handleInvalidPlayUrl, so such an item needs a full startPlay to
            // load its URL again.
            if (playItem.isValidPlayUrl() && 1002 != playItem.getPlayErrorCode()) {
                startOrContinuePlay();
            } else {
                startPlay();
            }
        }
    }
    private void pauseForEventUITask() {
        // The item can be cleared between pauseByEvent and this task.
        if (mPlayItem == null) {//防止空指针异常
            return;
        }

        // Also pauses an item that is buffering, loading or already paused by an event, and sets
        // the event flag that resumeByEventUITask reads.
        if (isPlaying()
                || mPlayItem.getPlayStatus() == PlaybackState.BUFFERING
                || mPlayItem.getPlayStatus() == PlaybackState.LOADING
                || mPlayItem.getPlayStatus() == PlaybackState.PAUSE_BY_EVENT) {
            AudioPlayerManager.getInstance().setPausedByEvent(true);
            mPlayer.pause();
            setPlayStatus(PlaybackState.PAUSE_BY_EVENT);
        }
    }

    private void pauseUITask(final boolean maintainPauseByEventState) {
        // A plain pause clears the flag, so a later resumeByEvent does not restart an item the
        // user paused. pause(true) keeps the flag.
        if(!maintainPauseByEventState) {
            AudioPlayerManager.getInstance().setPausedByEvent(false);
        }
        mPlayer.pause();
        setPlayStatus(PlaybackState.PAUSE);
    }

    public int getPlayModeIndex() {
        return mPlayModeIndex;
    }

    public void setPlayModeIndex(int index) {
        setPlayModeIndex(index, false);
    }

    public void setPlayModeIndex(int index, boolean isLoad) {
        // PlayUrlHelper is told first, with isLoad passed through, and the index is then stored
        // for getPlayModeIndex.
        PlayUrlHelper.getInstance().setPreferredType(index, isLoad);
        mPlayModeIndex = index;
    }
}

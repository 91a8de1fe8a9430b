/*
 * Wraps one ExoPlayer instance that is built on the main looper and plays a single media source at
 * a time. Playlist navigation is delegated to PlayListManager, downloads and media sources to
 * CacheManager, and play-mode persistence to PlayModeStore. Playback history is kept in a Room
 * database and written on a background thread. Player events reach the registered
 * PlayStateCallback through an inner listener. That listener keeps a mirror of playWhenReady and
 * the previous playback state, and uses them to decide when to report play-started and
 * buffering-end. Download results are posted back to the UI thread, and the playback-control
 * methods must be called on the main thread.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.room.Room;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;
import com.baidu.car.radio.sdk.player.extractor.Mp3ExtractorsFactory;
import com.baidu.car.radio.sdk.player.internal.History;
import com.baidu.car.radio.sdk.player.internal.HistoryDao;
import com.baidu.car.radio.sdk.player.internal.HistoryDatabase;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * exoplayer 播放管理器
 *
 */
final class ExoPlayerManager implements VolumeChangeListener {
    private static final String TAG = "ExoPlayer";

    /**
     * Built in the constructor on the main looper. Callers of play, retryPlay, resume, stop,
     * reset and pause must be on the main thread, or checkMainThread throws.
     */
    private final SimpleExoPlayer player;

    /**
     * Shared CacheManager singleton, used for downloads, media source creation and cache queries.
     */
    private final CacheManager cacheManager;

    /**
     * The same meter is given to the player builder and to every createMediaSource call in play,
     * so they share one bandwidth estimate.
     */
    private final DefaultBandwidthMeter bandwidthMeter;

    /**
     * Null until setPlaybackListener is called; every callback checks for null, so events that
     * arrive before registration are dropped.
     */
    private PlayStateCallback playbackListener;

    private final PlayModeStore playModeStore;

    /**
     * Inserts run on a background thread through addToHistory, while getRecentPlayList and
     * deleteHistory query on the caller's thread.
     */
    private final HistoryDao historyDao;
    /**
     * Mirror of the player's playWhenReady, updated only in onPlayWhenReadyChanged and only when
     * the value differs; it starts as false.
     */
    private boolean playWhenReady;
    /**
     * Playback state from the previous onPlaybackStateChanged call. It starts at 0, which matches
     * none of the Player.STATE_ constants (1 to 4), so the first transition is never treated as
     * coming from buffering.
     */
    private int lastPlaybackState;

    public ExoPlayerManager(Context context) {
        Logger.debug(TAG, "ExoPlayer() called with: context = [" + context + "]");
        this.bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        this.cacheManager = CacheManager.getInstance(context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // 优先使用扩展库解码器(如：FFmpeg 解码)
        @DefaultRenderersFactory.ExtensionRendererMode
        final int extensionRendererMode = PlayerConfig.preferExtensionRenderers
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        // PREFER tries extension decoders before the built-in ones; ON still allows extension
        // decoders, but only after the built-in ones.
        renderersFactory.setExtensionRendererMode(extensionRendererMode);

        // 缓冲策略
        DefaultLoadControl loadControl;
        // setBufferDurationsMs takes min buffer, max buffer, buffer for playback, and buffer after
        // rebuffer, in that order; here min is 50000 ms and max comes from PlayerConfig.
        if (PlayerConfig.bufferDurationMs > 0) {
            loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(50000, PlayerConfig.bufferDurationMs, 2500, 5000)
                    .build();
        } else {
            loadControl = new DefaultLoadControl();
        }

        // isUseRawDuration is read once here, so the constant-bitrate seeking setting on this
        // extractor factory is fixed for the player's lifetime.
        this.player = new SimpleExoPlayer.Builder(context,
                renderersFactory,
                new Mp3ExtractorsFactory()
                        .setConstantBitrateSeeking(
                                PlayManager.getInstance().isUseRawDuration())
        )
                .setLooper(Looper.getMainLooper())
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .setTrackSelector(trackSelector)
                .build();
        // Runs right after build, before any other thread can touch the player.
        acceptOtherThreads(this.player);
        this.player.addAnalyticsListener(new EventLogger(trackSelector));
        this.playModeStore = new PlayModeStore(context);
        // If the schema version changes without a migration, fallbackToDestructiveMigration drops
        // the stored history instead of failing.
        HistoryDatabase historyDatabase = Room.databaseBuilder(context.getApplicationContext(),
                HistoryDatabase.class,
                "play_history.db")
                .fallbackToDestructiveMigration()
                .build();
        this.historyDao = historyDatabase.historyDao();
        // 默认播放模式：列表循环
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.addListener(new Player.Listener() {
            /**
             * @param muted Whether the device is muted.
             */
            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {
                Logger.debug(TAG, "onDeviceVolumeChanged() called with: volume = ["
                        + volume + "], muted = [" + muted + "]");
            }

            @Override
            public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
                Logger.debug(TAG, "onMediaItemTransition() called with: mediaItem = ["
                        + mediaItem + "], reason = [" + reason + "]");
                // A REPEAT transition happens when the player loops the same item, for example in
                // REPEAT_MODE_ONE; PlayListManager.autoNext then decides what plays.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                    //auto play next
                    PlayListManager.getInstance().autoNext();
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                Logger.debug(TAG, "onPlayWhenReadyChanged() called with: playWhenReady = ["
                        + playWhenReady + "], reason = [" + reason + "]");
                // Reacts only to a real change. For example, going from false to true while the
                // last state was BUFFERING fires onPlayStarted, which covers buffering that began
                // before play was requested.
                if (ExoPlayerManager.this.playWhenReady != playWhenReady) {
                    ExoPlayerManager.this.playWhenReady = playWhenReady;
                    if (ExoPlayerManager.this.playWhenReady) {
                        if (lastPlaybackState == Player.STATE_BUFFERING
                                && playbackListener != null) {
                            playbackListener.onPlayStarted();
                        }
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Logger.info(TAG, "onIsPlayingChanged isPlaying=" + isPlaying);
                if (playbackListener != null) {
                    // The player's isPlaying flag is forwarded as the loading flag, so true means
                    // audio is actually playing.
                    playbackListener.onLoadingChanged(isPlaying);
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                Logger.warn(TAG, "onPlaybackStateChanged() called with: state = [" + state + "]");
                switch (state) {
                case SimpleExoPlayer.STATE_IDLE:
                    Logger.debug(TAG, "onPlaybackStateChanged: STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    // Buffering reports play-started only when playback was requested; buffering
                    // while paused stays silent.
                    if (ExoPlayerManager.this.playWhenReady && playbackListener != null) {
                        playbackListener.onPlayStarted();
                    }
                    break;
                case SimpleExoPlayer.STATE_READY:
                    // onBufferingEnd fires only on a BUFFERING to READY step while playWhenReady
                    // is true, whereas onReady fires on every READY.
                    if (ExoPlayerManager.this.playWhenReady) {
                        if (lastPlaybackState == Player.STATE_BUFFERING
                                && playbackListener != null) {
                            playbackListener.onBufferingEnd();
                        }
                    }
                    if (playbackListener != null) {
                        playbackListener.onReady();
                    }
                    break;
                // The listener is told the item is over before autoNext moves on.
                case Player.STATE_ENDED:
                    if (playbackListener != null) {
                        playbackListener.onReleased();
                    }
                    //auto play next
                    PlayListManager.getInstance().autoNext();
                    break;
                default:
                    break;
                }
                // Updated after the switch so that the cases above compare against the previous
                // state, not the new one.
                lastPlaybackState = state;
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // 输出错误信息
                Pair<Integer, String> pair = PlaybackExceptionMapper.toErrorCodeAndMessage(error);
                // PlaybackExceptionMapper turns the exception into the code and message pair that
                // is both logged and passed to onError.
                Logger.error(TAG, "onPlayerError errorCode=" + pair.first
                        + ", errorMsg=" + pair.second);
                if (playbackListener != null) {
                    playbackListener.onError(pair.first, pair.second);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Logger.info(TAG, "onRepeatModeChanged repeatMode=" + repeatMode);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Logger.info(TAG, "onShuffleModeEnabledChanged enable=" + shuffleModeEnabled);
            }

        });
    }

    /**
     * Called on a background thread from requestMediaUrl; the callback passed in already posts to
     * the UI thread, or is null.
     */
    private void loadMediaUrl(@NonNull PlayItem playItem,
                              @Nullable CacheManager.DownloadCallback callback) {
        this.cacheManager.download(playItem, callback);
    }

    /**
     * LIST_LOOP and RANDOM_PLAY both leave ExoPlayer repeat off and differ only in shuffle. The
     * mode is persisted after the switch even when it matches no case.
     */
    private void applyPlayMode(@NonNull PlayMode playMode) {
        switch (playMode) {
        case LIST_LOOP:
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.setShuffleModeEnabled(false);
            break;
        case SINGLE_LOOP:
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setShuffleModeEnabled(false);
            break;
        case RANDOM_PLAY:
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.setShuffleModeEnabled(true);
            break;
        default:

            break;
        }
        // 记录播放模式
        playModeStore.setPlayMode(playMode);

    }

    /**
     * download runs on a background thread, so the result is posted back to the UI thread.
     */
    /**
     * The app reads the player from other threads too (VpaManager, AudioHistoryRecorder). ExoPlayer
     * 2.19 throws on that by default and keeps the setting that turns the throw into a warning
     * package-private, so it is set through reflection.
     */
    static void acceptOtherThreads(SimpleExoPlayer player) {
        // If the method cannot be found or invoked, the error is only logged and the player keeps
        // its default threading check.
        try {
            java.lang.reflect.Method setting = SimpleExoPlayer.class
                    .getDeclaredMethod("setThrowsWhenUsingWrongThread", boolean.class);
            setting.setAccessible(true);
            setting.invoke(player, false);
        } catch (ReflectiveOperationException e) {
            Logger.error(TAG, "acceptOtherThreads: " + e);
        }
    }

    private static void notifyResult(@NonNull CacheManager.DownloadCallback callback,
                                     boolean hasDownloaded) {
        // Moves the result off the download thread so that DownloadCallback.onResult always runs
        // on the UI thread.
        ThreadUtils.runOnUiThread(() -> invokeCallback(callback, hasDownloaded));
    }

    /**
     * Runs on a background thread. It inserts the row, reports MUSIC items to MusicRepository,
     * then starts downloading the next playlist item; an exception at any step skips the rest and
     * is only logged.
     */
    private void insertHistory(String sourceId,
                               String title,
                               String module,
                               String playItem,
                               long insertTime) {
        try {

            History history = new History(sourceId, title, module, playItem, insertTime);
            historyDao.insert(history);

            if ("MUSIC".equals(module)) {
                MusicRepository.addPlayHistory(sourceId);
            }

            //预加载当前播放列表下一首音频
            PlayItem nextPlayItem = PlayListManager.getInstance().getNextPlayItem();
            if (nextPlayItem != null) {
                cacheManager.download(nextPlayItem, null);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "insert db occur error !^_^");
        }
    }

    public long getCacheSize(String module) {
        // Delegates to CacheManager.getCachedSize for the given module.
        return cacheManager.getCachedSize(module);
    }

    /**
     * When onlySupportMusic is true and the module is not MUSIC, the stored mode is ignored: RADIO
     * gives LIST_LOOP and any other module gives LIST. When onlySupportMusic is false, every
     * module gets the stored mode.
     */
    public PlayMode getPlayMode(String module, boolean onlySupportMusic) {

        if ((onlySupportMusic && !"MUSIC".equals(module))) {
            if ("RADIO".equals(module)) {
                return PlayMode.LIST_LOOP;
            }
            return PlayMode.LIST;
        }

        return playModeStore.getPlayMode();
    }

    public void retryPlay() {
        Logger.debug(TAG, "retry() called");
        checkMainThread();
        // prepare brings the player back from IDLE, which is where it sits after an error, and
        // playWhenReady then starts playback once it is ready.
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * @param volume audio volume value
     *               设置声音大小
     */
    @Override
    public void onVolumeChanged(float volume) {
        Logger.info(TAG, "setVolume() called with: volume = [" + volume + "]");
        // The volume change may arrive on any thread, so applying it to the player is posted to
        // the UI thread.
        ThreadUtils.runOnUiThread(() -> applyVolume(volume));
    }

    private static void invokeCallback(CacheManager.DownloadCallback callback, boolean hasDownloaded) {
        callback.onResult(hasDownloaded);
    }

    private void applyVolume(float volume) {
        player.setVolume(volume);
    }

    private void checkMainThread() {
        // On a thread without a looper, myLooper returns null, which also fails the comparison and
        // throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("API of ExoPlayer must invoked at main thread!");
        }
    }

    /**
     * @param exactPosition 跳转到指定位置
     */
    public void seekTo(long exactPosition) {
        Logger.info(TAG, "seekTo() called with: progress = [" + exactPosition
                + "], duration: " + player.getDuration());
        // Unlike the other playback controls, seekTo does not check the thread.
        player.seekTo(exactPosition);
    }

    /**
     * Works on a deep clone so that later changes to the caller's item do not alter the stored
     * snapshot. A null item, an empty id or an empty module is logged and nothing is stored.
     */
    void addToHistory(PlayItem playItem) {
        try {
            if (playItem == null) {
                Logger.error(TAG, "insert: play item is null.");
                return;
            }
            PlayItem anotherItem = playItem.deepClone();

            String sourceId = anotherItem.getId();
            if (TextUtils.isEmpty(sourceId)) {
                Logger.error(TAG, "update: source id is empty");
                return;
            }

            String title = anotherItem.getTitle();
            String module = anotherItem.getModule();
            // The whole item is stored as Gson JSON so that getRecentPlayList can rebuild a
            // PlayItem from the row.
            String playItemJson = new Gson().toJson(anotherItem);
            long insertTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(module)) {
                Logger.error(TAG, "update: module is empty.");
                return;
            }
            // All values are captured on the caller's thread; only the database work and the
            // prefetch run in the background.
            ThreadUtils.runOnBackground(() -> insertHistory(
                    sourceId, title, module, playItemJson, insertTime));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "add to history error e=" + e.getMessage());
        }
    }

    public void setPlaybackListener(PlayStateCallback playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * 动态配置播放模式
     *
     * @param module 业务模块
     * @param mode   播放模式
     */
    public void setPlayMode(@NonNull String module,
                             @NonNull PlayMode mode,
                             boolean onlySupportMusic) {
        // PlayListManager is told about every mode, but the player is only changed here.
        Logger.info(TAG, "setPlayMode() called with: module = "
                + module + ", mode = " + mode + ",onlySupportMusic = " + onlySupportMusic);
        // 设置播放模式
        PlayListManager.getInstance().setPlayMode(module, mode);
        // In the forced branch only repeat is turned off: shuffle is left as it was and the mode
        // is not written to playModeStore.
        if ((onlySupportMusic && !"MUSIC".equals(module))) {

            // 强制切换为顺序播放模式
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        } else {
            applyPlayMode(mode);
        }
    }

    void requestMediaUrl(String mediaUrl, CacheManager.DownloadCallback callback) {
        // The URL is written into the shared current item itself, and that same object is then
        // handed to the background download.
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        currentItem.setPlayUrl(mediaUrl);

        // A null callback stays null rather than being wrapped, so the download runs without a
        // result notification.
        CacheManager.DownloadCallback uiCallback = (callback == null) ? null : (res)
                -> ExoPlayerManager.notifyResult(callback, res);
        ThreadUtils.runOnBackground(() -> loadMediaUrl(currentItem, uiCallback));
    }

    /**
     * @param playList   play list
     * @param startIndex first play index or position
     *                   加载音频列表
     */
    public void setPlayList(@Nullable List<PlayItem> playList, int startIndex) {
        // Only PlayListManager holds the list; the ExoPlayer instance is not given these items
        // here.
        PlayListManager.getInstance().setPlayItems(playList, startIndex);
    }

    /**
     * 设置播放状态
     *
     * @param playWhenReady Whether playback should proceed when ready.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * @param audioInfo online audio
     *                  开始播放一个音频
     */
    public boolean play(AudioInfo audioInfo) {
        // Prepares the source without setting playWhenReady, so playback starts only if it was
        // already true or a later call sets it. It always returns true.
        Logger.info(TAG, "play() called with: audio = [" + audioInfo + "]");
        checkMainThread();

        MediaSource mediaSource = cacheManager.createMediaSource(audioInfo, bandwidthMeter);
        float speed = audioInfo.getPlaySpeed();
        // A non-positive speed becomes 1; for example, a speed of 0 plays at normal speed.
        if (speed <= 0) {
            speed = 1;
        }

        this.player.setPlaybackSpeed(speed);
        // The player starts at the item's stored start position instead of zero.
        this.player.setMediaSource(mediaSource, audioInfo.getStartPositionMs());
        player.prepare();

        return true;
    }

    public boolean isCached(String module, String itemId, boolean isTrialResource) {
        // Delegates the cache check to CacheManager.isDownloaded.
        return cacheManager.isDownloaded(module, itemId, isTrialResource);
    }

    public boolean clearCache(String module, Runnable onComplete) {
        return cacheManager.clearCache(module, onComplete);
    }

    /**
     * 获取当前播放列表
     */
    public List<PlayItem> getPlayList() {
        return PlayListManager.getInstance().getPlayItems();
    }

    /**
     * 获取可播放的历史音频列表
     *
     * @param module 业务来源
     */
    List<PlayItem> getRecentPlayList(String module) {
        // The query runs on the caller's thread, and the items keep the order in which the DAO
        // returns them.
        List<History> historyList = historyDao.getHistoriesByModule(module);

        List<PlayItem> playItemList = new ArrayList<>();
        Gson gson = new Gson();
        for (History history : historyList) {

            Logger.info(TAG, "getRecentPlayList: " + history);

            PlayItem playItem = gson.fromJson(history.playItem, PlayItem.class);
            // MUSIC items rebuilt from history get the MUSIC_HISTORY_LIST mapping key; items from
            // other modules keep the key that was stored.
            if ("MUSIC".equals(playItem.getModule())) {
                playItem.setMappingKey("MUSIC_HISTORY_LIST");
            }

            playItemList.add(playItem);
        }

        return playItemList;
    }

    /**
     * @param speed audio play speed
     *              设置倍速
     */
    public void setPlaySpeed(float speed) {
        Logger.info(TAG, "setPlaySpeed() called with: speed = [" + speed + "]");

        // Non-positive speeds become 1.0, as in play().
        if (speed <= 0) {
            speed = 1.0f;
        }
        player.setPlaybackSpeed(speed);
    }

    public void deleteHistory(String module) {
        // Runs on the caller's thread.
        historyDao.deleteByModule(module);
    }

    public boolean hasNext() {
        // The player's item count is only logged; the answer comes from PlayListManager, since the
        // player holds one source at a time.
        Logger.info(TAG, "hasNext: " + player.getMediaItemCount());
        return PlayListManager.getInstance().hasNext();
    }

    public void playNext() {
        Logger.info(TAG, "playNext() called " + player.getRepeatMode());
        // Only the repeat mode is logged here; moving to the next item is left to PlayListManager.
        PlayListManager.getInstance().next();
    }

    public boolean hasPrevious() {
        Logger.info(TAG, "hasPrevious() called");
        return PlayListManager.getInstance().hasPrevious();
    }

    public void playPrevious() {
        Logger.info(TAG, "playPrevious() called");
        PlayListManager.getInstance().previous();
    }

    /**
     * 资源加载完成时才可以调用该方法开始播放
     * 继续播放
     */
    public void resume() {
        checkMainThread();
        // prepare is needed because stop leaves the player in IDLE; without it, play would not
        // load the source again.
        this.player.prepare();
        this.player.play();
    }

    /**
     * 退出播放
     */
    public void stop() {
        Logger.info(TAG, "stop() called");
        // 仅停止，保留当前的播放位置
        checkMainThread();
        // The media item stays set, so a later resume or retryPlay can prepare it again.
        this.player.stop();
    }

    public void reset() {
        Logger.info(TAG, "reset() called");
        // 0.停音频
        checkMainThread();
        this.player.stop();

        // 1. 重置播放和准备状态
        player.setPlayWhenReady(false);
        // After this there is nothing to prepare, so resume has no effect until play sets a new
        // source.
        player.clearMediaItems();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Logger.info(TAG, "pause() called");
        checkMainThread();
        // 暂停
        this.player.setPlayWhenReady(false);

    }

    /**
     * 获取进度
     */
    public long getProgress() {
        // Position in milliseconds within the current item, as reported by the player.
        long position = player.getCurrentPosition();
        Logger.info(TAG, "getProgress() called, position: " + position);

        return position;
    }

    /**
     * @return 当前缓冲位置
     */
    public long getBufferedPosition() {
        // How far the player has buffered, in milliseconds within the current item.
        return player.getBufferedPosition();
    }

    /**
     * @return 当前播放的音频格式
     */
    public Format getCurrentFormat() {
        // The player gives null when no audio format is selected, and that null is returned as is.
        return player.getAudioFormat();
    }

    /**
     * 获取播放总时长
     */
    public long getDuration() {
        long value = player.getDuration();
        // C.TIME_UNSET, reported for example before the duration is known, is turned into -1 for
        // callers.
        if (C.TIME_UNSET == value) {
            return -1;
        }
        return value;
    }

    /**
     * 是否在播放
     */
    boolean isPlaying() {
        // True only while the player is actually playing, not merely when playWhenReady is set.
        return this.player.isPlaying();
    }

    /**
     * @return 播放器音量信息的 JSON 字符串
     */
    String getPlayerInfo() {
        // The three device fields are added only when DeviceInfo is non-null. If a JSONException
        // occurs, the string holds whatever keys were added before it.
        JSONObject playerInfo = new JSONObject();
        try {
            playerInfo.put("playerVolume", this.player.getVolume());
            playerInfo.put("isDeviceMuted", this.player.isDeviceMuted());
            playerInfo.put("deviceVolume", this.player.getDeviceVolume());
            DeviceInfo deviceInfo = this.player.getDeviceInfo();
            if (null != deviceInfo) {
                playerInfo.put("deviceMinVolume", deviceInfo.minVolume);
                playerInfo.put("deviceMaxVolume", deviceInfo.maxVolume);
                playerInfo.put("devicePlaybackType", deviceInfo.playbackType);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getPlayerInfo: " + e);
        }
        return playerInfo.toString();
    }

    boolean isReady() {
        return player.getPlaybackState() == Player.STATE_READY;
    }

}

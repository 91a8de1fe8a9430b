/*
 * Plays music items for the AI source on an ExoPlayer music player, and plays one-shot TTS clips
 * on a second ExoPlayer. It tracks a current PlayItem, which is a deep clone, and a playlist with
 * an index into it. Player events and control calls become PlaybackState patches on that item, and
 * listeners hear of them on the main thread. A play request takes this path: setPlayItem picks the
 * item, startPlay marks it LOADING and claims the last-play key, loadAndPlay resolves the URL in
 * the background, and startPlayInternal loads the media on the main thread. PlayerListener then
 * reports buffering, ready, ended and error, and ENDED moves on through next().
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.extractor.Mp3ExtractorsFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements AI music playback
 */
public class AiPlayManager implements PlaybackController, VolumeChangeListener {

    //----------playController------------
    private final VolumeController volumeController = new VolumeController();

    /**
     * The nested holder creates the instance the first time InstanceHolder is touched, and class
     * initialization runs once, so callers share one instance.
     */
    public final static AiPlayManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Must run before any call that touches exoPlayer or ttsPlayer, since both fields stay null
     * until here. The music player gets the custom extractor factory, the load control and
     * playerListener. The TTS player gets library defaults and no playerListener, so its events
     * never change the PlayItem's status.
     */
    public void initPlayers(Context context) {
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        // 1. Create a default TrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        // 2. Create the player
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // PREFER ranks extension renderers ahead of the built-in decoders. ON keeps them available
        // but behind the built-in ones.
        renderersFactory.setExtensionRendererMode(
                PlayerConfig.preferExtensionRenderers
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        LoadControl loadControl;
        // With a positive config value, the minimum buffer is fixed at 50 s and the maximum comes
        // from config. For example, 120000 keeps between 50 s and 120 s buffered. The library
        // builder rejects a maximum below the minimum, so a configured value under 50,000 fails
        // here.
        if (PlayerConfig.bufferDurationMs > 0) {
            int minBufferMs = 50_000;
            int maxBufferMs = PlayerConfig.bufferDurationMs;
            int bufferForPlaybackMs = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS;
            int bufferForPlaybackAfterRebufferMs = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS;
            loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs).build();
        } else {
            // Zero or a negative config value falls back to the library's default buffer sizes.
            loadControl = new DefaultLoadControl();
        }

        // Both players run on the main looper, so their callbacks arrive on the main thread. Most
        // player work below is therefore routed through ThreadUtils.runOnMainThread.
        exoPlayer = new SimpleExoPlayer.Builder(
                context, renderersFactory, new Mp3ExtractorsFactory())
                .setLooper(Looper.getMainLooper())
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .setTrackSelector(trackSelector)
                .build();

        ttsPlayer = new SimpleExoPlayer.Builder(
                context)
                .setLooper(Looper.getMainLooper())
                .build();
        ttsPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        ExoPlayerManager.acceptOtherThreads(exoPlayer);
        ExoPlayerManager.acceptOtherThreads(ttsPlayer);

        // EventLogger is attached to the music player only. playerListener is attached here and
        // later detached and reattached by setPlayItem and onPlayStarted.
        exoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
        exoPlayer.addListener(playerListener);
    }

    /**
     * The constructor registers this manager with a progress engine tagged "AI" through
     * observePlayItem(this).
     */
    private AiPlayManager() {
        PlayerProgressEngine engine = PlayerProgressEngine.create("AI");
        engine.observePlayItem(this);
    }

    private SimpleExoPlayer exoPlayer;
    private DefaultBandwidthMeter bandwidthMeter;
    private SimpleExoPlayer ttsPlayer;
    /**
     * Set by playTts and cleared when the clip ends, fails or is stopped by stopTts. playNext and
     * playPrevious read it to decide whether to start music.
     */
    private boolean ttsPlaying = false;
    /**
     * Kept so the previous TTS listener can be removed before a new clip starts; otherwise an old
     * doAfter would also fire on the next clip's end.
     */
    private Player.Listener ttsListener;

    //当前正在处理的
    private PlayItem playItem;
    /**
     * Position of the current item in playList. updateCurrentIndex sets it, and insertPlayList
     * shifts it. hasNext, hasPrevious, playNext and playPrevious read it.
     */
    private AtomicInteger currentIndex = new AtomicInteger();
    /**
     * Optional play gate. While it is null, loadAndPlay and startOrContinuePlay allow playback.
     */
    private AllowPlayChecker interceptor;
    private final PlayerListener playerListener = new PlayerListener();

    /**
     * Remembers the last playback state and playWhenReady. This lets it tell a BUFFERING-to-READY
     * change from a plain READY, and buffering while playback is wanted from buffering while
     * paused.
     */
    final class PlayerListener implements Player.Listener {
        int currentState;
        boolean currentPlayWhenReady;

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
            Logger.info(TAG, "onDeviceVolumeChanged() called with: volume = [" + volume
                    + "], muted = [" + muted + "]");
        }

        /**
         * Only a change to playing is reported. A change to not playing is ignored, because the
         * pause, stop and error paths set their own status.
         */
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                notifyPlayStatus(PlaybackState.PLAYING);
            }
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Logger.info(TAG, "onMediaItemTransition() called with: mediaItem = [" + mediaItem
                    + "], reason = [" + reason + "]");
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Logger.warn(TAG, "onPlaybackStateChanged() called with: state = ["
                    + playbackState + "]");
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Logger.warn(TAG, "onPlaybackStateChanged: STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    // Buffering while playWhenReady is false is not reported, so a paused item
                    // keeps its PAUSE status during a background load.
                    if (currentPlayWhenReady) {
                        AiPlayManager.this.handleBuffering();
                    }
                    break;
                case Player.STATE_READY:
                    // READY after BUFFERING with playWhenReady true turns BUFFERING back into
                    // PLAYING. handlePrepared runs on every READY whatever the previous state was.
                    if (currentPlayWhenReady && currentState == Player.STATE_BUFFERING) {
                        AiPlayManager.this.onBufferingFinished();
                    }
                    AiPlayManager.this.handlePrepared();
                    break;
                // The ended item gets FINISH first. next() then either starts the following item
                // or only logs when the list is exhausted, and audio focus is requested in both
                // cases.
                case Player.STATE_ENDED:
                    AiPlayManager.this.handlePlayCompleted();
                    // advance to the next item of the play list
                    AiPlayManager.this.next();
                    AudioFocusManager.getInstance().requestFocus();
                    break;
                default:
                    break;
            }
            // Stored after the switch, so the READY branch above still compares against the state
            // that came before.
            currentState = playbackState;
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Logger.warn(TAG, "onPlayWhenReadyChanged() called with: playWhenReady = ["
                    + playWhenReady
                    + "], reason = [" + reason + "]");
            // Only real changes count. If play is pressed while the player is already buffering,
            // BUFFERING is reported at once, because no new state-change event would report it.
            if (currentPlayWhenReady != playWhenReady) {
                currentPlayWhenReady = playWhenReady;
                if (playWhenReady && currentState == Player.STATE_BUFFERING) {
                    AiPlayManager.this.handleBuffering();
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // The mapper turns the exception into the numeric code and message stored on the item.
            // retryOrPrepare later reads that code.
            Pair<Integer, String> codeAndMessage = PlaybackExceptionMapper.toErrorCodeAndMessage(error);
            Logger.error(TAG, "onPlayerError errorCode=" + codeAndMessage.first
                    + ", errorMsg=" + codeAndMessage.second);
            AiPlayManager.this.handlePlayError(codeAndMessage.first, codeAndMessage.second);
        }
    }

    //--------播放进度，加载缓冲等-------

    //播放准备中
    private void handlePrepared() {
        // Reports PLAYING only when the player already plays, then pushes the player's duration
        // and position into the item.
        Logger.info(TAG, "handlePrepared() called");
        if (exoPlayer.isPlaying()) {
            notifyPlayStatus(PlaybackState.PLAYING);
        }

        // resetVolume() only resets the volume controller, and it runs on every READY.
        resetVolume();
        updateDuration(exoPlayer.getDuration());
        updateProgress(exoPlayer.getCurrentPosition());
    }

    /**
     * Applied through applyPatches, so nothing happens when there is no current item.
     */
    private void handleBuffering() {
        updatePlayStatus(PlaybackState.BUFFERING);
    }

    /**
     * Only a BUFFERING status becomes PLAYING. If the item moved to PAUSE or another status
     * meanwhile, that status is kept.
     */
    private void onBufferingFinished() {
        final PlayItem playItem = getCurrentItem();
        if (playItem == null) {
            return;
        }

        if (!playItem.getPlayStatus().equals(PlaybackState.BUFFERING)) {
            return;
        }

        updatePlayStatus(PlaybackState.PLAYING);
    }

    //播放完成
    private void handlePlayCompleted() {
        Logger.info(TAG, "handlePlayCompleted() called");
        updatePlayStatus(PlaybackState.FINISH);
    }

    private static final String TAG = "AIPlayManager";

    /**
     * The list element is the receiver of equals, so its equals decides the match.
     */
    private static boolean isSameItem(PlayItem playItem,
                                      PlayItem other) {
        return other.equals(playItem);
    }

    /**
     * Copy-on-write lets listeners be added or removed from any thread while the main thread
     * iterates during a notify.
     */
    private final List<PlayItemListener> playStateListeners = new CopyOnWriteArrayList<>();

    /**
     * Holder for the lazily created singleton returned by getInstance.
     */
    static final class InstanceHolder {
        static AiPlayManager instance = new AiPlayManager();
    }

    private boolean isHttpUrl(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }

        return playUrl.startsWith("http://") || playUrl.startsWith("https://");
    }

    /**
     * 内部更新播放状态接口，方便内部打印log
     *
     * @param state
     */
    private void updatePlayStatus(PlaybackState state) {
        // Every status change goes through here, so its log line with a five-frame call stack
        // shows which path set each status. The patch is dropped by applyPatches when no item is
        // current.
        Logger.warn(TAG, "updatePlayStatus >> " + state);
        Logger.logCallStack(TAG, 5);
        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", state)
                .build());
    }

    /**
     * Reached on the main thread through postInvalidUrl when loadAndPlay gets a URL that is not
     * http or https. Progress, buffered progress and duration are set to -1 so listeners can show
     * an unknown position.
     */
    private void handleInvalidPlayUrl(String url) {
        // reset() runs the reset path, which stops and then calls playItem(null). The STOP patch
        // with code 1002 is applied first, to the item whose URL failed.
        Logger.warn(TAG, "handleInvalidPlayUrl() called with: playUrl = [" + url + "]");
        //更新播放信息
        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", PlaybackState.STOP)
                .put("PlayItem#progress", -1L)
                .put("PlayItem#bufferedProgress", -1L)
                .put("PlayItem#duration", -1L)
                .put("PlayItem#playErrorCode", 1002)
                .put("PlayItem#playErrorMsg", "invalid play url: " + url)
                .build());
        reset();
    }

    /**
     * Marks FAILED with the mapped code and message, which startOrContinuePlay later hands to
     * retryOrPrepare, and releases audio focus. The player itself is left as it is.
     */
    private void handlePlayError(int errorCode
            , String errorMsg) {
        Logger.info(TAG, "handlePlayError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        //同步更新errorCode和errorMsg
        applyPatches(Patch.builder()
                .put("PlayItem#playStatus", PlaybackState.FAILED)
                .put("PlayItem#playErrorCode", errorCode)
                .put("PlayItem#playErrorMsg", errorMsg)
                .build());

        AudioFocusManager.getInstance().abandonFocus(TAG + " handlePlayError, code=" + errorCode + ", msg=" + errorMsg);
    }

    /**
     * Only the music player's volume is changed; the TTS player is not touched.
     */
    private void setPlayerVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    /**
     * The full, unfiltered playlist. getPlayList returns this same live list, so callers see later
     * replace, insert and append changes.
     */
    private List<PlayItem> playList = new CopyOnWriteArrayList<>();

    /**
     * While true, filterPlayList hands back its input unchanged, including null or empty lists.
     */
    private boolean filterDisabled = false;

    /**
     * next() sets it to false and previous() sets it to true. While true, filterPlayList leaves
     * out the item before the current one.
     */
    private boolean playingBackward = false;

    //---------------PlayerController被设计成单例, Wrap "playItemListener" from client-------------------------

    private final CopyOnWriteArrayList<PlayListObserver> playItemListeners = new CopyOnWriteArrayList<>();

    /**
     * Observers registered here receive the filtered list from setPlayList and
     * notifyPlayListChanged.
     */
    @Override
    public void setPlaylistObserver(PlayListObserver playItemListener) {
        // Null and duplicate observers are ignored, whereas addPlaybackObserver does not skip
        // duplicates.
        if (playItemListener != null && !playItemListeners.contains(playItemListener)) {
            playItemListeners.add(playItemListener);
        }
    }

    /**
     * Used as the predicate when filterPlayList searches for the current item, with the candidate
     * as the receiver of equals.
     */
    private boolean isCurrentItem(PlayItem playItem) {
        return playItem.equals(this.playItem);
    }

    /**
     * The atomic wrapper lets the index be read from any thread without locking.
     */
    private int getCurrentIndex() {
        return currentIndex.get();
    }

    private void resetVolumeInternal() {
        volumeController.reset();
    }

    /**
     * Observers are notified only if at least one is registered. setPlayList filters the already
     * filtered list once more before sending it.
     */
    private void notifyPlayListChanged(List<PlayItem> playList) {
        List<PlayItem> finalPlayList = filterPlayList(playList);
        if (playItemListeners.size() > 0) {
            setPlayList(finalPlayList);
        }
    }

    /**
     * Trims the list to start at the current item, or one item earlier. For example, take
     * [A,B,C,D] with C current at index 2. If B has the same module as C and playback is not
     * moving backward, the result is [B,C,D]; otherwise it is [C,D]. If the current item is not
     * found, the whole list comes back unchanged, and a null or empty list gives null.
     */
    private List<PlayItem> filterPlayList(List<PlayItem> playList) {
        if (filterDisabled) {
            return playList;
        }

        if (playList == null || playList.isEmpty()) {
            return null;
        }

        // This local index is searched for by equals and shadows the currentIndex field, so it
        // does not depend on the stored position.
        final int currentIndex = Iterables.indexOf(playList, this::isCurrentItem);
        if (currentIndex != -1) {
            final List<PlayItem> finalPlayList = new ArrayList<>();
            final int previousIndex = currentIndex - 1;
            if (previousIndex < 0 || playingBackward) {
                finalPlayList.addAll(playList.subList(currentIndex, playList.size()));
            } else if (this.playItem == null) {
                finalPlayList.addAll(playList.subList(currentIndex, playList.size()));
            } else if (this.playItem.getModule().equals(playList.get(previousIndex).getModule())) {
                finalPlayList.addAll(playList.subList(previousIndex, playList.size()));
            } else {
                finalPlayList.addAll(playList.subList(currentIndex, playList.size()));
            }
            playList = finalPlayList;
        }
        return playList;
    }

    /**
     * Runs on a background thread, posted by startPlay through runInBackground. If the current
     * item changed while the URL was resolved, for example after a skip, the result is dropped so
     * the old item does not start.
     */
    private void loadAndPlay(PlayItem playItem) {
        String playUrl = PlayUrlHelper.getInstance().loadPlayUrl(playItem, true);
        if (!Objects.equals(playItem, getCurrentItem())) {
            Logger.warn(TAG, "startPlay: out of date: " + playItem);
            return;
        }

        if (isHttpUrl(playUrl)) {
            boolean allowPlay = true;
            if (interceptor != null) {
                allowPlay = interceptor.allowPlay();
            }

            // A refusal marks PAUSE but still loads the media with readyToPlay false. The item is
            // prepared but does not start.
            if (!allowPlay) {
                Logger.info(TAG, "mInterceptor not allowed canPlay()");
                notifyPlayStatus(PlaybackState.PAUSE);
            }

            // Copied into a final local so the lambda can capture it.
            final boolean readyToPlay = allowPlay;
            ThreadUtils.runOnMainThread(() -> {
                startPlayInternal(playItem, playUrl, readyToPlay);
            });
        } else {
            ThreadUtils.runOnMainThread(() -> {
                postInvalidUrl(playUrl);
            });
        }
    }

    /**
     * Delegates to handleInvalidPlayUrl; loadAndPlay posts it to the main thread.
     */
    private void postInvalidUrl(String playUrl) {
        handleInvalidPlayUrl(playUrl);
    }

    /**
     * 真实的调起播放，此处持有了 "player" 实例
     *
     * @param playItem
     * @param readyToPlay
     */
    private void onPlayStarted(PlayItem playItem, boolean readyToPlay) {
        Logger.info(TAG, "onPlayStarted playItem="
                + PlayItem.toSimpleString(playItem)
                + "; playWhenReady=" + readyToPlay);
        Logger.logCallStack(TAG, 10);

        // Playback starts only if the caller allows it and the item is still LOADING or PLAYING.
        // If the item became PAUSE while its URL resolved, it is prepared but stays paused.
        boolean shouldPlayWhenReady = readyToPlay &&
                (playItem.getPlayStatus() == PlaybackState.LOADING ||
                        playItem.getPlayStatus() == PlaybackState.PLAYING);

        // setPlayItem detaches playerListener, and it is attached again only here, with its
        // last-seen values synced, before the new media is prepared.
        playerListener.currentPlayWhenReady = exoPlayer.getPlayWhenReady();
        playerListener.currentState = exoPlayer.getPlaybackState();
        exoPlayer.addListener(playerListener);
        exoPlayer.setPlayWhenReady(shouldPlayWhenReady);
        exoPlayer.prepare();
    }

    //播放器控制逻辑

    private void lowerVolumeInternal(boolean mandatory) {
        // Passes this manager as the listener, so the controller applies each volume step through
        // onVolumeChanged.
        volumeController.lowerVolume(this, mandatory);
    }

    /**
     * The IDLE status set here later makes startOrContinuePlay restart the item through startPlay.
     */
    private void stopInternal() {
        exoPlayer.stop();
        notifyPlayStatus(PlaybackState.IDLE);
    }

    /**
     * Runs on the main thread, posted by setPlayList.
     */
    private void notifyPlayListListeners(List<PlayItem> finalPlayList) {
        for (PlayListObserver itemListener : playItemListeners) {
            itemListener.onChanged(finalPlayList);
        }
    }

    /**
     * The stored playList is not changed here. The given list is only filtered on the caller's
     * thread and handed to observers on the main thread.
     */
    @Override
    public void setPlayList(List<PlayItem> list) {
        List<PlayItem> finalPlayList = filterPlayList(list);
        ThreadUtils.runOnMainThread(() -> notifyPlayListListeners(finalPlayList));
    }

    /**
     * Listeners get only the patches that changed the item, and they get them on the main thread.
     */
    private void notifyPatchesUpdated(List<Patch> patches) {
        ThreadUtils.runOnMainThread(() -> notifyPlayItemUpdated(patches));
    }

    /**
     * Reached on the main thread through prepareItem; the item may be null after reset.
     */
    private void notifyItemChanged(PlayItem playItem) {
        for (PlayItemListener listener : playStateListeners) {
            listener.onChanged(playItem);
        }
    }

    private void notifyPlayItemUpdated(List<Patch> patches) {
        for (PlayItemListener listener : playStateListeners) {
            listener.onUpdated(patches);
        }
    }

    /**
     * The reported progress is updated at once, without waiting for the player's next position
     * report.
     */
    private void seekInternal(long millis) {
        exoPlayer.seekTo(millis);
        updateProgress(millis);
    }

    /**
     * Stops first, then calls playItem(null).
     */
    private void resetInternal() {
        this.stop();
        playItem(null);
    }

    /**
     * Posts resetVolumeInternal to the main thread; it is called from handlePrepared.
     */
    private void resetVolume() {
        Logger.info(TAG, "----> resetVolume() called");
        ThreadUtils.runOnMainThread(() -> {
            AiPlayManager.this.resetVolumeInternal();
        });
    }

    /**
     * Pauses the music player only; no status is changed here.
     */
    private void pausePlayer() {
        exoPlayer.pause();
    }

    /**
     * 播放中发生外部事件暂停或重置暂停状态
     */
    private void pauseByEventInternal() {
        if (playItem == null) {
            return;
        }
        // A user PAUSE is left alone, so resumeByEvent() will not restart it. The flag is set before
        // pausing so that resumeByEvent() can tell this pause from a user one.
        if (isPlaying() || playItem.getPlayStatus() == PlaybackState.BUFFERING
                || playItem.getPlayStatus() == PlaybackState.LOADING
                || playItem.getPlayStatus() == PlaybackState.PAUSE_BY_EVENT) {
            AudioPlayerManager.getInstance().setPausedByEvent(true);
            pausePlayer();
            notifyPlayStatus(PlaybackState.PAUSE_BY_EVENT);
        }
    }

    /**
     * Fades the volume back in through the volume controller, which reports each step to
     * onVolumeChanged.
     */
    private void resumeVolumeInternal() {
        volumeController.fadeIn();
    }

    /**
     * Used by playItemWithPosition on the main thread.
     */
    private void playItemInternal(PlayItem playItem) {
        // The item is set first, then startPlay() starts it.
        playItem(playItem);
        startPlay();
    }

    /**
     * An item not found in playList gives index 0. For example, an item set from outside the list
     * makes hasNext report whether index 1 exists.
     */
    private void updateCurrentIndex(PlayItem playItem) {
        int index = Iterables.indexOf(playList,
                it -> AiPlayManager.isSameItem(playItem, it));
        if (index == -1) {
            this.currentIndex.set(0);
        } else {
            this.currentIndex.set(index);
        }
    }

    /**
     * Applied as a patch, so listeners hear of it only when the duration actually changes.
     */
    private void updateDuration(long duration) {
        // -1 or an unknown duration leaves the stored duration untouched.
        if (duration == -1L || duration == C.TIME_UNSET) {
            return;
        }

        if (this.playItem == null) {
            return;
        }

        this.applyPatches(Patch.builder()
                .put("PlayItem#duration", duration)
                .build());
    }

    /**
     * Negative values are clamped, so -500 becomes 0. The progress is written straight onto the
     * item and only the listeners are notified, not through applyPatches. When the value equals
     * the old one, nothing is sent.
     */
    private void updateProgress(long progress) {
        if (this.playItem == null) {
            return;
        }

        long newProgress = progress > 0 ? progress : 0;

        PlayItem playItem = this.playItem;
        long oldProgress = playItem.getProgress();
        List<Patch> patches = Patch.builder()
                .put("PlayItem#progress", newProgress)
                .build();

        if (oldProgress != newProgress) {
            playItem.setProgress(newProgress);
            notifyPatchesUpdated(patches);
        }
    }

    /**
     * Marks PAUSE after pausing the player, whatever state the item was in before.
     */
    private void pauseInternal(boolean mandatory) {
        // pause() passes false, which clears the by-event flag. A mandatory pause keeps the flag,
        // so a later resumeByEvent() can still restart playback.
        if (!mandatory) {
            AudioPlayerManager.getInstance().setPausedByEvent(false);
        }
        pausePlayer();
        notifyPlayStatus(PlaybackState.PAUSE);
    }

    /**
     * Used by seekToForRenderUI to update the reported progress without moving the player.
     */
    private void updateProgressNow(long millis) {
        updateProgress(millis);
    }

    //---------PlayController implementation----------------

    @Override
    public void playItemWithPosition(int position) {
        // Positions refer to the unfiltered playList. For a list of 3, positions 0 to 2 play,
        // while 3 or -1 return with no effect.
        List<PlayItem> playItemList = getPlayList();
        Logger.error(TAG, "playItemWithPosition: " + position
                + " playItemList " + playItemList);
        if (playItemList == null || playItemList.isEmpty()) {
            return;
        }

        if (position >= playItemList.size()) {
            return;
        }

        if (position < 0) {
            return;
        }

        PlayItem playItem = playItemList.get(position);
        ThreadUtils.runOnMainThread(() -> {
            playItemInternal(playItem);
        });
    }

    /**
     * Ignored when no item is current; otherwise the player seeks and the progress is updated on
     * the main thread.
     */
    @Override
    public void seekTo(long millis) {
        Logger.info(TAG, "----> seekTo(" + millis
                + "), mPlayItem=" + PlayItem.toSimpleString(playItem));
        if (this.playItem == null) {
            return;
        }

        ThreadUtils.runOnMainThread(() -> {
            seekInternal(millis);
        });
    }

    @Override
    public void seekToForRenderUI(long millis) {
        // Unlike seekTo, this only updates the reported progress and does not move the player
        // position.
        Logger.info(TAG, "----> seekTo(" + millis
                + "), mPlayItem=" + PlayItem.toSimpleString(playItem));
        Logger.logCallStack(TAG, 5);
        if (this.playItem == null) {
            return;
        }

        ThreadUtils.runOnMainThread(() -> {
            updateProgressNow(millis);
        });
    }

    /**
     * Undoes lowerVolume by fading the volume back in on the main thread.
     */
    @Override
    public void resumeVolume() {
        Logger.info(TAG, "----> resumeVolume()");
        ThreadUtils.runOnMainThread(() -> {
            resumeVolumeInternal();
        });
    }

    /**
     * Runs on the main thread, posted by loadAndPlay once the URL has resolved.
     */
    private void startPlayInternal(PlayItem playItem, String playUrl, boolean readyToPlay) {
        // The media is loaded only if this item still holds the last-play key set in startPlay(). If
        // another source claimed the key since then, the player is paused and the item is marked
        // PAUSE.
        if (AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
            MediaItem mediaItem = MediaItem.fromUri(playUrl);
            Logger.info(TAG, "startPlay: mediaItem=" + mediaItem
                    + "; name=" + playItem.getTitle());
            // The player is paused before the media is swapped, so the old item does not keep
            // sounding while the new one is prepared.
            pausePlayer();
            exoPlayer.setMediaItem(mediaItem);
            onPlayStarted(playItem, readyToPlay);
        } else {
            Logger.info(TAG, "AIPlayManager toggle pause");
            pausePlayer();
            notifyPlayStatus(PlaybackState.PAUSE);
        }
    }

    /**
     * Despite its name, this only tells the playback listeners on the main thread that the current
     * item changed.
     */
    private void prepareItem(PlayItem playItem) {
        ThreadUtils.runOnMainThread(() -> {
            AiPlayManager.this.notifyItemChanged(playItem);
        });
    }

    /**
     * Drops status updates when no item is current, so events from a cleared player are ignored.
     */
    private void notifyPlayStatus(PlaybackState playState) {
        final PlayItem playItem = this.getCurrentItem();
        if (playItem == null) {
            return;
        }
        updatePlayStatus(playState);
    }

    /**
     * A FAILED item with code 1003 is prepared again while its playWhenReady is kept. Any other
     * case is prepared and told to play.
     */
    private void retryOrPrepare(PlaybackState playState, int errorCode) {
        if (playState == PlaybackState.FAILED &&
                errorCode == 1003) {
            exoPlayer.prepare();
        } else {
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    //-----Client-facing interface implementation-----

    @Override
    public void pause(boolean maintainPauseByEventState) {
        // Ignored when no item is current. The argument goes to pauseInternal as its mandatory
        // flag.
        Logger.info(TAG, "pause() called");
        if (this.playItem == null) {
            return;
        }

        ThreadUtils.postToMainThread(() -> {
            pauseInternal(maintainPauseByEventState);
        });
    }

    @Override
    public void lowerVolume(boolean mandatory) {
        // Ignored without a current item; otherwise the volume controller lowers the volume on the
        // main thread.
        Logger.info(TAG, "----> lowerVolume(" + mandatory + ")");
        if (playItem == null) {
            return;
        }

        ThreadUtils.postToMainThread(() -> {
            lowerVolumeInternal(mandatory);
        });
    }

    @Override
    public void startPlay() {
        // Listeners hear of the item again only when its key differs from the last-play key. The
        // key is then claimed, and startPlayInternal checks it once more after the URL has
        // resolved. LOADING is set before the background load, so onPlayStarted sees it when
        // deciding playWhenReady.
        Log.d(TAG, "startPlay() called");
        PlayItem playItem = this.getCurrentItem();
        if (playItem == null) {
            Logger.error(TAG, "startPlay: play item is null, quit playing");
            return;
        }
        if (!AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
            prepareItem(playItem);
        }
        AudioPlayerManager.getInstance().setLastPlayUniqueKey(playItem.getMappingKey());

        notifyPlayStatus(PlaybackState.LOADING);
        Logger.info(TAG, "startPlay: " + playItem);
        ThreadUtils.runInBackground(() -> {
            loadAndPlay(playItem);
        });
    }

    /**
     * Continues the current item where possible. If it is already playing, nothing happens. If it
     * is IDLE, has progress of 0 or less, or has an invalid URL, it restarts through startPlay().
     * Otherwise the checker may refuse, which marks PAUSE; if it allows, the player retries or
     * re-prepares.
     */
    @Override
    public void startOrContinuePlay() {
        Logger.info(TAG, "----> startOrContinuePlay()");

        final PlayItem playItem = this.getCurrentItem();
        if (playItem == null) {
            Logger.info(TAG, "----> startOrContinuePlay() playItem is null");
            return;
        }
        // As in startPlay, listeners are told of the item only when another key held the last-play
        // slot.
        if (!AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
            prepareItem(playItem);
        }

        AudioPlayerManager.getInstance().setLastPlayUniqueKey(playItem.getMappingKey());
        //读取PlayErrorCode和playStatus
        PlaybackState playState = playItem.getPlayStatus();

        Logger.info(TAG, "startOrContinuePlay playItem > " + playItem);

        // For example, a PAUSE item with progress 30000 and a valid URL goes to the checker and
        // then retryOrPrepare. The same item with progress 0 restarts through startPlay.
        long progress = playItem.getProgress();
        int errorCode = playItem.getPlayErrorCode();
        Logger.info(TAG, "continue playStatus=" + playState + ", progress=" + progress
                + ", errorCode=" + errorCode);

        //已在播放，直接返回
        if (playState.isPlaying()) {
            Logger.info(TAG, "playStatus isPlaying is true");
            return;
        }

        //如果播放无效，重新播放
        if (playState == PlaybackState.IDLE
                || progress <= 0
                || !playItem.isValidPlayUrl()) {
            Logger.info(TAG, "need to startPlay as some reason");
            this.startPlay();
            return;
        }

        boolean startPlay = true;
        if (interceptor != null) {
            startPlay = interceptor.allowPlay();
        }

        if (!startPlay) {
            Logger.info(TAG, "startOrContinuePlay mInterceptor not allowed canPlay()");

            //标记为暂停
            ThreadUtils.runOnMainThread(() -> {
                pausePlayer();
            });
            notifyPlayStatus(PlaybackState.PAUSE);
            return;
        }

        //重试或者准备状态
        Logger.info(TAG, "startOrContinuePlay continue or start");
        ThreadUtils.runOnMainThread(() -> {
            retryOrPrepare(playState, errorCode);
        });
    }

    @Override
    public void stop() {
        // Ignored without a current item; otherwise the player stops and IDLE is set on the main
        // thread.
        Logger.info(TAG, "----> stop()");
        Logger.logCallStack(TAG, 9);

        // stopInternal marks IDLE, which makes a later startOrContinuePlay() restart from scratch through
        // startPlay().
        if (getCurrentItem() == null) {
            return;
        }

        ThreadUtils.runOnMainThread(() -> {
            stopInternal();
        });
    }

    @Override
    public void reset() {
        // Stops and clears the current item on the main thread.
        Logger.info(TAG, "----> reset() called");
        Logger.logCallStack(TAG, 9);

        ThreadUtils.runOnMainThread(() -> {
            resetInternal();
        });
    }

    @Override
    public void setMediaUrlResolver(MediaUrlResolver loader) {
        // The resolver is held by PlayUrlHelper, whose loadPlayUrl is called in loadAndPlay.
        Logger.debug(TAG, "setMediaUrlLoader() called with: loader = [" + loader + "]");
        PlayUrlHelper.getInstance().setMediaUrlLoader(loader);
    }

    public void setAudioFocusChecker(AllowPlayChecker checker) {
        // Passing null removes the checker, after which play is allowed without asking.
        this.interceptor = checker;
    }

    @Override
    public void next() {
        // The direction flag is reset even when there is no next item, so filterPlayList stops
        // leaving out the previous item.
        Logger.info(TAG, "next() called");
        playingBackward = false;
        if (hasNext()) {
            playNext();
        } else {
            Logger.warn(TAG, "next: has no next media item");
        }
    }

    @Override
    public void previous() {
        // The flag is set even when there is no previous item, so the next filter leaves out the
        // item before the current one.
        Logger.info(TAG, "previous() called");
        playingBackward = true;
        if (hasPrevious()) {
            playPrevious();
        } else {
            Logger.warn(TAG, "previous: has not previous media item");
        }
    }

    @Override
    public long getDuration() {
        // Read live from the player, so it can be C.TIME_UNSET before preparation, unlike the
        // duration stored on the item.
        return exoPlayer.getDuration();
    }

    @Override
    public long getProgress() {
        // Read live from the player, unlike the progress stored on the item.
        return exoPlayer.getContentPosition();
    }

    /**
     * Buffered position, read live from the player.
     */
    @Override
    public long getBufferedPosition() {
        return exoPlayer.getBufferedPosition();
    }

    @Override
    public void resumeByEvent() {
        // Restarts only PAUSE_BY_EVENT, LOADING, or a PAUSE taken while the by-event flag was set.
        // A plain user PAUSE is left alone. The flag is cleared before restarting.
        final PlayItem playItem = this.getCurrentItem();
        if (playItem == null) {
            return;
        }

        PlaybackState playState = playItem.getPlayStatus();
        Logger.info(TAG, "----> resumeByEvent() " + playState
                + " isPauseByEvent=" + AudioPlayerManager.getInstance().isPausedByEvent());
        if (playState == PlaybackState.PAUSE_BY_EVENT
                || playState == PlaybackState.LOADING
                || (playState == PlaybackState.PAUSE && AudioPlayerManager.getInstance().isPausedByEvent())) {
            AudioPlayerManager.getInstance().setPausedByEvent(false);

            // Code 1002 is the one set by handleInvalidPlayUrl. Such an item gets a full reload
            // through startPlay() instead of a continue.
            if (playItem.isValidPlayUrl() && 1002 != playItem.getPlayErrorCode()) {
                startOrContinuePlay();
            } else {
                startPlay();
            }
        }
    }

    @Override
    public void pauseByEvent() {
        // Ignored without a current item; otherwise pauseByEventInternal runs on the main thread.
        Logger.info(TAG, "----> pauseByEvent() " + isPlaying());
        Logger.info(TAG, "----> pauseByEvent() playItem=" + playItem);
        if (this.playItem == null) {
            return;
        }

        ThreadUtils.runOnMainThread(() -> {
            pauseByEventInternal();
        });
    }

    @Override
    public synchronized void setPlayItem(PlayItem playItem, boolean readyToPlay) {
        // Synchronized with getCurrentItem, so readers never see a half-finished swap. Setting the
        // same item again only re-notifies listeners and observers when the last-play key moved
        // elsewhere; playback is not touched.
        Logger.info(TAG, "setPlayItem() called with: playItem = [" + playItem + "]");

        if (this.playItem != null && this.playItem.equals(playItem)) {
            if (!AudioPlayerManager.getInstance().isSameKey(playItem.getMappingKey())) {
                prepareItem(playItem);
                setPlayList(getPlayList());
            }
            return;
        }

        Logger.logCallStack(TAG, 9);

        {
            // The STOP status is applied before the field is replaced, so it lands on the outgoing
            // item.
            final ExoPlayer player = this.exoPlayer;
            player.stop();
            updatePlayStatus(PlaybackState.STOP);
        }

        // A deep clone is stored so status and progress patches do not change the caller's object.
        final PlayItem deepCloned = playItem == null ? null : playItem.deepClone();
        this.playItem = deepCloned;
        // Detached so that events from the old media cannot change the new item; onPlayStarted
        // attaches it again.
        exoPlayer.removeListener(playerListener);
        prepareItem(deepCloned);
        setPlayList(getPlayList());

        Logger.info(TAG, "setPlayItem deepClone after mPlayItem=" + this.playItem);
        Logger.info(TAG, "setPlayItem readyToPlay=" + readyToPlay);

        if (deepCloned == null) {
            pause();
            return;
        }

        //update currentIndex
        updateCurrentIndex(deepCloned);

        // Only the volume is lowered and the key claimed here. Playback itself waits for
        // startPlay.
        if (readyToPlay) {
            lowerVolume(false);
            AudioPlayerManager.getInstance().setLastPlayUniqueKey(deepCloned.getMappingKey());
        }
    }

    @Override
    public void pause() {
        // The same as pause(false), which also clears the by-event pause flag.
        Logger.info(TAG, "pause() called");
        pause(false);
    }

    @Override
    public boolean isPlaying() {
        // True if either the player reports playing or the item's status counts as playing, so a
        // status that was set but not yet acted on still reads as playing.
        if (this.playItem == null) {
            return false;
        }

        boolean playingOfPlayItem = this.playItem.getPlayStatus().isPlaying();
        Logger.info(TAG, "exoPlayer isPlaying=" + exoPlayer.isPlaying()
                + ",playingOfPlayItem=" + playingOfPlayItem);

        return exoPlayer.isPlaying() || playingOfPlayItem;
    }

    @Override
    public void togglePlayOrPause() {
        // Does nothing without a current item.
        final PlayItem playItem = this.getCurrentItem();
        Logger.info(TAG, "togglePlayOrPause called playItem=" + playItem);
        if (playItem == null) {
            return;
        }

        PlaybackState playState = playItem.getPlayStatus();
        Logger.info(TAG, "togglePlayOrPause called playStatus=" + playState);
        // A playing status pauses. Any other status continues through startOrContinuePlay().
        if (playState.isPlaying()) {
            pause();
            return;
        }
        startOrContinuePlay();
    }

    @Override
    public void addPlaybackObserver(PlayItemListener playItemListener) {
        // Duplicates are not checked, so a listener added twice gets each event twice.
        playStateListeners.add(playItemListener);
    }

    @Override
    public void removePlaybackObserver(PlayItemListener playItemListener) {
        // Removes one registration of the listener.
        playStateListeners.remove(playItemListener);
    }

    /**
     * Replaces the list contents and gives the player the matching media items with repeat off.
     * currentIndex is left as it was. Items with an empty URL are skipped by toMediaItems, so the
     * player's list can be shorter than playList.
     */
    public void replacePlayList(List<PlayItem> playItemList) {
        playList.clear();
        playList.addAll(playItemList);
        exoPlayer.setMediaItems(toMediaItems(playItemList));
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

        notifyPlayListChanged(playItemList);
    }

    /**
     * An index equal to the size appends instead. Inserting at or before the current index shifts
     * it: with current index 2, inserting 3 items at index 1 moves it to 5. An index beyond the
     * size makes addAll throw IndexOutOfBoundsException.
     */
    public void insertPlayList(int index, List<PlayItem> insertedList) {
        if (playList.size() == index) {
            appendPlayList(insertedList);
        } else {
            playList.addAll(index, insertedList);
            if (index <= getCurrentIndex()) {
                currentIndex.addAndGet(insertedList.size());
            }
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            notifyPlayListChanged(playList);
        }
    }

    /**
     * Adds to the end; currentIndex needs no change.
     */
    public void appendPlayList(List<PlayItem> appendList) {
        playList.addAll(appendList);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        notifyPlayListChanged(playList);
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Called by VolumeController for each step; the volume is applied to the music player on
        // the main thread.
        Logger.debug(TAG, "setVolume() called with: volume=" + volume);
        ThreadUtils.runOnMainThread(() -> {
            setPlayerVolume(volume);
        });
    }

    @Override
    public synchronized PlayItem getCurrentItem() {
        // Synchronized with setPlayItem, so a reader sees either the old or the new item.
        return this.playItem;
    }

    @Override
    public List<PlayItem> getPlayList() {
        // Returns the live list, not a copy.
        return playList;
    }

    public List<PlayItem> getFilteredPlayList() {
        // Computed on every call from the live list and the current item.
        return filterPlayList(playList);
    }

    @Override
    public boolean hasNext() {
        // With 5 items and index 4, 4 + 1 < 5 is false.
        return getCurrentIndex() + 1 < playList.size();
    }

    @Override
    public boolean hasPrevious() {
        // With index 0, -1 fails the check. The upper bound also catches an index left past the
        // end after the list shrank.
        int index = getCurrentIndex() - 1;
        return index >= 0 && index < playList.size();
    }

    @Override
    public boolean applyPatches(List<Patch> patches) {
        // Returns false and drops the patches when no item is current.
        final PlayItem playItem = this.getCurrentItem();
        if (playItem == null) {
            return false;
        }

        // The item reports back the patches that actually changed it. Listeners are notified only
        // when there is at least one, and true is returned only then.
        List<Patch> effectivePatches = playItem.applyPatches(patches);
        if (effectivePatches != null
                && !effectivePatches.isEmpty()) {
            notifyPatchesUpdated(effectivePatches);
            return true;
        }
        return false;
    }

    private List<MediaItem> toMediaItems(List<PlayItem> playItemList) {
        List<MediaItem> mediaItemList = new ArrayList<>();
        for (PlayItem item : playItemList) {
            // Items with a null or empty URL get no media item, so positions here need not match
            // playList.
            String url = item.getPlayUrl();
            Logger.info(TAG, "converseMediaList title=" + item.getTitle() + ",url=" + url);
            if (!TextUtils.isEmpty(url)) {
                MediaItem mediaItem = MediaItem.fromUri(item.getPlayUrl());
                mediaItemList.add(mediaItem);
            }
        }

        return mediaItemList;
    }

    // <editor-fold defaultstate="collapsed" desc="兼容EXO播放器的实现">
    public void playNext() {
        // Callers check hasNext() first, because get() throws past the end. Playback starts
        // through startPlay() only when neither TTS nor music is playing.
        int nextIndex = getCurrentIndex() + 1;
        // With 3 items and index 2, get(3) would throw.
        playItem(playList.get(nextIndex));
        Logger.warn(TAG, "playNext ttsPlaying " + ttsPlaying + ", playing " + isPlaying());
        if (!ttsPlaying && !isPlaying()) {
            startPlay();
        }
    }

    /**
     * Callers check hasPrevious() first; at index 0, get(-1) would throw. Music starts only when
     * neither TTS nor music is playing.
     */
    public void playPrevious() {
        int previousIndex = getCurrentIndex() - 1;
        playItem(playList.get(previousIndex));
        Logger.warn(TAG, "playPrevious ttsPlaying " + ttsPlaying + ", playing " + isPlaying());
        if (!ttsPlaying && !isPlaying()) {
            startPlay();
        }
    }

    /**
     * Stops the music and plays the TTS URI once. doAfter runs when it ends or fails. While
     * ttsPlaying is true, playNext and playPrevious do not start music. Call this on the main
     * thread, since ttsPlayer runs on the main looper. It always returns true.
     */
    public boolean playTts(String title, String ttsToPlay, Runnable doAfter) {
        // The music player is stopped before the clip, and the flag is set so that playNext and
        // playPrevious do not restart music until the clip finishes.
        stop();
        ttsPlaying = true;
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(ttsToPlay));
        // The previous listener is removed so an older doAfter does not run at the end of this
        // clip.
        if (ttsListener != null) {
            ttsPlayer.removeListener(ttsListener);
        }
        ttsPlayer.setMediaItem(mediaItem);
        ttsPlayer.setPlayWhenReady(true);
        ttsListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Only STATE_ENDED counts. A stop moves the player to STATE_IDLE, so doAfter does
                // not run after stopTts.
                if (playbackState == Player.STATE_ENDED) {
                    ttsPlaying = false;
                    doAfter.run();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // An error also clears the flag and runs doAfter, so the caller continues even
                // when the clip fails.
                Log.e(TAG, "onPlayerError " + error.getErrorCodeName());
                ttsPlaying = false;
                doAfter.run();
            }
        };
        ttsPlayer.addListener(ttsListener);
        ttsPlayer.prepare();
        return true;
    }

    public void stopTts() {
        // A no-op unless a clip is marked as playing. doAfter is not run here.
        if (ttsPlaying) {
            ttsPlayer.stop();
            ttsPlaying = false;
        }
    }
    // </editor-fold>
}

/*
 * Controls one shared ExoPlayer for short videos; PlayerFactory creates it lazily and it is reused
 * across prepare and release. A static listener turns player events into PlaybackState values in
 * LiveData, pauses the audio player when video starts, and requests audio focus when playback is
 * asked for. One PlayerView is attached at a time and held weakly; prepare swaps it in and release
 * detaches it. The notify methods forward navigation requests to a single static PlayerActions
 * callback.
 */
package com.baidu.car.radio.video;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ShortVideoPlayer {

    public enum PlaybackState {
        IDLE,
        BUFFERING,
        PLAYING,
        PAUSED,
        ENDED,
        ERROR;
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it handles.
     */
    public interface PlayerActions {
        default void onPrevious() {
            DefaultImpls.onPrevious(this);
        }

        default void onNext() {
            DefaultImpls.onNext(this);
        }

        default void onRetry() {
            DefaultImpls.onRetry(this);
        }

        default void onFavor() {
            DefaultImpls.onFavor(this);
        }

        default void onEnd() {
            DefaultImpls.onEnd(this);
        }

        final class DefaultImpls {
            public static void onPrevious(final PlayerActions self) {
            }

            public static void onNext(final PlayerActions self) {
            }

            public static void onRetry(final PlayerActions self) {
            }

            public static void onFavor(final PlayerActions self) {
            }

            public static void onEnd(final PlayerActions self) {
            }
        }
    }

    public static final ShortVideoPlayer INSTANCE = new ShortVideoPlayer();

    private ShortVideoPlayer(){}

    private static final MutableLiveData<PlaybackState> stateData = new MutableLiveData<>();
    private static final LiveData<PlaybackState> stateLiveData = stateData;

    /**
     * Holds PlayerFactory as its initializer; the player is built on the first requirePlayer call,
     * not at class load.
     */
    private static final Lazy exoPlayerHolder = LazyKt.lazy(PlayerFactory.INSTANCE);
    /**
     * Set by the host through setForeground and read by interceptCommand.
     */
    private static volatile boolean foreground;

    /**
     * Weak, so this static field does not keep a detached view alive; it is null until the first
     * prepare.
     */
    private static transient WeakReference<PlayerView> playerViewRef;

    /**
     * setCallback replaces it; while it is null the notify methods do nothing.
     */
    private static PlayerActions callback;

    private static final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            // Focus is requested only when play is requested on a prepared player; a pause or an
            // idle player skips it.
            if (!playWhenReady) return;
            if (getExoPlayer(INSTANCE).getPlaybackState() == Player.STATE_IDLE) {
                return;
            }
            configureAudio(INSTANCE);
        }

        @Override
        public void onPlayerError(final PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            Logger.error("ShortVideoPlayer", "onPlayerError() called with: error = " + error);
            // Posted, so observers see ERROR on the main thread after this callback returns.
            getStateData().postValue(PlaybackState.ERROR);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
            Logger.info("ShortVideoPlayer", "onRenderedFirstFrame");
        }

        @Override
        public void onIsPlayingChanged(final boolean isPlaying) {
            Logger.debug("ShortVideoPlayer", "onIsPlayingChanged() called with: isPlaying = " + isPlaying);
            // Uses setValue, unlike the other callbacks, so this must run on the main thread.
            if (isPlaying) {
                // Video that starts playing pauses the app's audio playback.
                AudioPlayerManager.getInstance().pause();
                getStateData().setValue(PlaybackState.PLAYING);
                // Makes the current view visible and binds it to the player again, in case it was
                // hidden or detached since prepare.
                final WeakReference<PlayerView> exoPlayerRef = getPlayerViewRef();
                if (exoPlayerRef != null) {
                    final PlayerView exoPlayer = exoPlayerRef.get();
                    if (exoPlayer != null) {
                        exoPlayer.setVisibility(View.VISIBLE);
                        exoPlayer.setPlayer(getExoPlayer(INSTANCE));
                    }
                }
            } else {
                getStateData().setValue(PlaybackState.PAUSED);
            }
        }

        @Override
        public void onPlaybackStateChanged(final int state) {
            Logger.info("ShortVideoPlayer", "onPlaybackStateChanged() called with: state = " + state);
            switch (state) {
                case Player.STATE_BUFFERING:
                    getStateData().postValue(PlaybackState.BUFFERING);
                    break;
                case Player.STATE_ENDED:
                    getStateData().postValue(PlaybackState.ENDED);
                    break;
                // IDLE and READY post nothing; a ready player's state comes from
                // onIsPlayingChanged instead.
                default:
                    break;
            }
        }
    };

    /**
     * Static accessors that let the listener reach the instance's private methods and the static
     * fields.
     */
    public static final SimpleExoPlayer getExoPlayer(final ShortVideoPlayer shortVideoPlayer) {
        return shortVideoPlayer.requirePlayer();
    }

    public static final void configureAudio(final ShortVideoPlayer shortVideoPlayer) {
        shortVideoPlayer.setupAudioSession();
    }

    public static final Player.Listener getPlayerListener() {
        return playerListener;
    }

    public static final MutableLiveData getStateData() {
        return stateData;
    }

    public static final WeakReference getPlayerViewRef() {
        return playerViewRef;
    }

    /**
     * The first call runs PlayerFactory.invoke.
     */
    private final SimpleExoPlayer requirePlayer() {
        return (SimpleExoPlayer) exoPlayerHolder.getValue();
    }

    // Takes the audio focus for video playback
    private final void setupAudioSession() {
        final AudioFocusManager focusManager = AudioFocusManager.getInstance();
        final Context context = AppContextHolder.getInstance().getContext();
        focusManager.notifyRequestFocus(context, false, "video");
        focusManager.notifyVoiceRequestFocus(context);
    }

    public final LiveData<PlaybackState> getState() {
        return stateLiveData;
    }

    public final void setCallback(final PlayerActions callback) {
        ShortVideoPlayer.callback = callback;
    }

    /**
     * Loads a new URL without starting it; playback begins only after start or play. A null URL or
     * view is logged and returns before any state changes. Only null is checked, not an empty
     * string.
     */
    public final void prepare(final String url, final PlayerView playerView, final boolean looping) {
        Logger.warn("ShortVideoPlayer", "prepare() called with: playUrl = " + url +
                ", playerView = " + playerView);
        if (url == null) {
            Logger.error("ShortVideoPlayer",
                    "prepare: play url is empty.");
            return;
        }
        if (playerView == null) {
            Logger.error("ShortVideoPlayer",
                    "prepare: playerView is null.");
            return;
        }
        Logger.debug("ShortVideoPlayer", "prepare: attached player " + playerView.getPlayer());
        final WeakReference<PlayerView> previous = playerViewRef;
        final PlayerView attachedView = previous == null ? null : previous.get();
        // The old view is detached first so two views never show the same player.
        if (attachedView != null) {
            attachedView.setPlayer(null);
        }
        playerViewRef = new WeakReference<>(playerView);
        final SimpleExoPlayer exoPlayer = requirePlayer();
        // Stopping halts the previous item before the new one is set.
        exoPlayer.stop();
        playerView.setPlayer(exoPlayer);
        // looping applies only until updateRepeatMode, which overrides it from the saved
        // preference.
        exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        // Prepared but held paused until start or play.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.prepare();
    }

    /**
     * Never intercepts while the audio player is playing or paused by an event. Otherwise it
     * intercepts only in the foreground and when unlocked.
     */
    public final boolean interceptCommand() {
        final boolean playing = AudioPlayerManager.getInstance().isPlaying();
        if (playing || AudioPlayerManager.getInstance().isPausedByEvent()) {
            Logger.debug("ShortVideoPlayer", "interceptCommand: " +
                    "ting ting is playing, quit intercepting.");
            return false;
        }
        // The lock is checked only after the audio player test passes; the result needs both
        // foreground and unlocked.
        final boolean isLocked = ShortVideoLockTracker.INSTANCE.isLocked();
        Logger.debug("ShortVideoPlayer", "interceptCommand: isForeground: " + foreground
                + ", isLocked: " + isLocked);
        return foreground && !isLocked;
    }

    public final void setForeground(final boolean foreground) {
        ShortVideoPlayer.foreground = foreground;
    }

    public final boolean isForeground() {
        return foreground;
    }

    /**
     * Stops and detaches the view but keeps the player instance, so a later prepare reuses it.
     * playerViewRef still points at the detached view.
     */
    public final void release() {
        Logger.debug("ShortVideoPlayer", "release() called");
        requirePlayer().setPlayWhenReady(false);
        requirePlayer().stop();
        final WeakReference<PlayerView> view = playerViewRef;
        final PlayerView attachedView = view == null ? null : view.get();
        if (attachedView != null) {
            attachedView.setPlayer(null);
        }
    }

    public final void updateRepeatMode() {
        // ShortVideoPrefs must be initialised first, because this reads its prefs field directly.
        requirePlayer().setRepeatMode(ShortVideoPrefs.INSTANCE.isRepeatOne() ?
                Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
    }

    /**
     * Always prepares, so after stop it reloads the current item before playing.
     */
    public final void start() {
        Logger.debug("ShortVideoPlayer", "start() called");
        requirePlayer().prepare();
        requirePlayer().setPlayWhenReady(true);
    }

    public final void play() {
        final int state = requirePlayer().getPlaybackState();
        Logger.debug("ShortVideoPlayer", "play() called state=" + state);
        // Unlike start, this leaves a READY player unprepared.
        if (state != Player.STATE_READY) {
            requirePlayer().prepare();
        }
        requirePlayer().setPlayWhenReady(true);
    }

    public final void togglePlayPause() {
        final boolean playing = isPlaying();
        Logger.debug("ShortVideoPlayer", "togglePlayPause() called " + playing);
        // Uses start rather than play, so resuming always calls prepare first.
        if (playing) {
            pause();
        } else {
            start();
        }
    }

    public final void notifyFavor() {
        PlayerActions playerActions = callback;
        if (playerActions != null) {
            playerActions.onFavor();
        }
    }

    public final void pause() {
        final boolean playing = requirePlayer().isPlaying();
        Logger.debug("ShortVideoPlayer", "pause() called, isPlaying: "
                + playing);
        // If the player was playing, the listener then reports PAUSED through onIsPlayingChanged.
        requirePlayer().pause();
    }

    /**
     * Unlike release, this keeps the current PlayerView attached.
     */
    public final void stop() {
        requirePlayer().setPlayWhenReady(false);
        requirePlayer().stop();
    }

    public final void notifyPrevious() {
        PlayerActions playerActions = callback;
        if (playerActions != null) {
            playerActions.onPrevious();
        }
    }

    public final void notifyNext() {
        PlayerActions playerActions = callback;
        if (playerActions != null) {
            playerActions.onNext();
        }
    }

    public final void notifyRetry() {
        PlayerActions playerActions = callback;
        if (playerActions != null) {
            playerActions.onRetry();
        }
    }

    public final void notifyEnd() {
        PlayerActions playerActions = callback;
        if (playerActions != null) {
            playerActions.onEnd();
        }
    }

    public final boolean isPlaying() {
        // True only while the player is actually playing, not while buffering or paused.
        return requirePlayer().isPlaying();
    }
}

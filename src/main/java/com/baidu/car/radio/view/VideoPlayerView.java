/*
 * Plays a raw video resource through ExoPlayer inside an inflated PlayerView, with an artwork
 * image that is shown again on pause and hidden once a frame renders. The constructor builds
 * nothing, so inflateLayout must run first: it inflates the layout, finds the views and creates
 * the player with this view as its listener. Playback goes through playRaw or playRawResource,
 * pause and play, and release frees the player. Player callbacks track playWhenReady and the
 * previous playback state and turn them into the VideoPlayListener events for buffering, ready,
 * ended and first frame.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

public class VideoPlayerView extends FrameLayout implements Player.Listener {
    private static final String TAG = "VideoPlayerView";

    private SimpleExoPlayer player;
    private PlayerView playerView;
    private FrameLayout contentFrame;

    private ImageView artworkView;

    /**
     * Copy of the player's playWhenReady kept by onPlayWhenReadyChanged. Buffering and ready
     * events are passed on only while it is true.
     */
    private boolean playWhenReady;
    /**
     * The previous playback state, written at the end of onPlaybackStateChanged so that the ready
     * case can check whether it follows buffering.
     */
    private int playbackState;
    /**
     * Set on the first ready state and never cleared here. onFirstFrame reaches the listener only
     * after a ready state has been seen.
     */
    private boolean readyRendered;

    private VideoPlayListener listener;

    public VideoPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Logger.info(TAG, "VideoPlayerView constructor called ");
    }

    /**
     * Each call builds a new player and attaches it to the player view.
     */
    private void bindViews(View view) {
        playerView = view.findViewById(R.id.video_player_view);
        contentFrame = view.findViewById(R.id.exo_content_frame);
        artworkView = view.findViewById(R.id.video_player_view_bg);

        // No on-screen controls are shown, so playback is driven only through this class's
        // methods.
        playerView.setUseController(false);
        playerView.setShutterBackgroundColor(Color.TRANSPARENT);
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.addListener(this);

        playerView.setPlayer(player);
    }

    private void hideSystemUi() {
        contentFrame.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * REPEAT_MODE_ONE loops the current item. This needs the player from inflateLayout, and it
     * returns this for chaining.
     */
    public VideoPlayerView setRepeat(boolean isRepeat) {
        player.setRepeatMode(isRepeat ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        return this;
    }

    public void pause() {
        Logger.info(TAG, "VideoPlayView pause() called " + this.isPlaying());
        // Acts only while playWhenReady is set, and makes the artwork view visible again.
        if (player != null && player.getPlayWhenReady()) {
            player.pause();
            artworkView.setVisibility(VISIBLE);
        }
    }

    /**
     * 播放raw视频文件
     *
     * @param rawId 对应video的raw
     */
    public void playRaw(int rawId) {
        playRawResource(rawId, true);
    }

    /**
     * 播放raw资源
     *
     * @param rawId           对应的raw视频文件
     * @param playWhenReady 准备完毕后是否自动播放
     */
    public void playRawResource(int rawId, boolean playWhenReady) {
        // The raw id becomes a RawResourceDataSource URI. The item is set before prepare() so that
        // this item is what gets loaded, and playWhenReady decides whether playback starts once
        // ready.
        playerView.setVisibility(VISIBLE);
        MediaItem item = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(rawId));
        player.setMediaItem(item);
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public void seekTo(long position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
    }

    /**
     * Must run before the playback calls. A second call inflates the layout again and creates
     * another player.
     */
    public void inflateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_player_view_layout, this,
                true);
        bindViews(view);
    }

    public void setDefaultArtwork(int resId) {
        Logger.info(TAG, "defaultArtWork called");
        // The null checks let this run before inflateLayout, but then neither the image nor the
        // system UI flags are applied.
        if (artworkView != null) {
            artworkView.setImageResource(resId);
        }
        if (contentFrame != null) {
            hideSystemUi();
        }
    }

    /**
     * 释放资源
     *
     * @param releaseAll 是否释放全部
     */
    public void release(boolean releaseAll) {
        // Without releaseAll the player view is kept and only the player is freed. Afterwards the
        // getters, pause, seekTo and isPlaying return or skip on the null player.
        if (releaseAll && playerView != null) {
            playerView.removeAllViews();
            playerView = null;
        }

        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        // Reports false while the player is still loading data, even when it is playing.
        return player != null && player.isPlaying() && !player.isLoading();
    }

    public void play() {
        Logger.info(TAG, "VideoPlayView play() called " + isPlaying());
        if (!this.isPlaying()) {
            // prepare() moves an idle player, for example after an error, back to buffering. In
            // other states it has no effect.
            player.play();
            player.prepare();
        }
    }

    /**
     * 获取当前播放位置
     *
     * @return 当前播放位置
     */
    public long getCurrentPosition() {
        // Returns 0 before inflateLayout or after release.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Logger.info(TAG, "onPlayWhenReadyChanged() called with: playWhenReady = "
                + "[" + playWhenReady + "], reason = [" + reason + "]");
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Logger.info(TAG, "onPlaybackStateChanged() called with: state = [" + state + "]");
        // Example: with playWhenReady true, IDLE then BUFFERING then READY sends onBuffering and
        // then onReady. A READY reached from IDLE, or reached while playWhenReady is false, sends
        // neither. onEnded goes out whatever playWhenReady is, and IDLE is only logged.
        switch (state) {
            case Player.STATE_BUFFERING:
                Logger.debug(TAG, "onPlaybackStateChanged() buffering");
                if (playWhenReady && listener != null) {
                    listener.onBuffering();
                }
                break;
            case Player.STATE_READY:
                Logger.debug(TAG, "onPlaybackStateChanged() ready");
                readyRendered = true;
                if (playWhenReady && playbackState == Player.STATE_BUFFERING && listener != null) {
                    listener.onReady();
                }
                break;
            case Player.STATE_ENDED:
                Logger.debug(TAG, "onPlaybackStateChanged() stateEnded");
                if (listener != null) {
                    listener.onEnded();
                }
                break;
            case Player.STATE_IDLE:
                Logger.error(TAG, "onPlaybackStateChanged() idle");
                break;
            default:
                break;
        }
        this.playbackState = state;
    }

    @Override
    public void onRenderedFirstFrame() {
        Logger.info(TAG, "onRenderedFirstFrame() called");
        // The artwork is hidden on every first frame, whether or not the listener is told.
        if (listener != null && readyRendered) {
            listener.onFirstFrame();
        }
        artworkView.setVisibility(GONE);
    }

    /**
     * The listener may be null, and every callback checks it before use.
     */
    public void setVideoPlayListener(VideoPlayListener listener) {
        this.listener = listener;
    }

    public interface VideoPlayListener {
        /**
         * do something when onFirstFrame
         */
        void onFirstFrame();

        /**
         * do something when onEnded
         */
        void onEnded();

        /**
         *  do something when onBuffering
         */
        void onBuffering();

        /**
         * do something when onReady
         */
        void onReady();
    }

    /**
     * 空实现的VideoPlayListener
     */
    public static class VideoPlayListenerAdapter implements VideoPlayListener {
        /**
         * The empty bodies let a caller override only the events it needs.
         */
        @Override
        public void onFirstFrame() {

        }

        @Override
        public void onEnded() {

        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onReady() {

        }
    }


}

package com.baidu.media.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.playback.request.MediaPlayHelper;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ThreadUtils;

/**
 * Plays the current item of {@link PlayStateManager} with a {@link MediaPlayer} and moves through
 * the list: play, pause, stop, next and previous follow the play mode; a finished item moves on
 * to the next one. Play state changes are reported to PlayStateManager. While not playable (after
 * a failed load) nothing starts until {@link #setPlayable(boolean)} allows it again.
 */
public class PlayPositionManager {
    private static final String TAG = "PlayPositionManager";
    private static final PlayPositionManager INSTANCE = new PlayPositionManager();

    private MediaPlayer player;
    private boolean prepared;
    private boolean pauseRequested;
    private boolean playable = true;

    public static PlayPositionManager getInstance() {
        return INSTANCE;
    }

    private PlayStateManager state() {
        return PlayStateManager.getInstance();
    }

    /** Makes this position current and plays it. */
    public void setPosition(int position) {
        state().setPlayPosition(position);
        playCurrent();
    }

    /**
     * Plays the item at this position.
     *
     * @param from the caller's origin code, only logged
     */
    public void playAt(int position, int from) {
        Logger.d(TAG, "playAt " + position + " from " + from);
        setPosition(position);
    }

    /** Resumes a paused item, else starts the current one (the first when none is current). */
    public void play() {
        if (prepared && player != null && !player.isPlaying()) {
            player.start();
            state().setPlayState(PlayStateManager.STATE_PLAYING);
            return;
        }
        if (state().getPlayPosition() < 0) {
            state().setPlayPosition(0);
        }
        playCurrent();
    }

    /**
     * Starts the current item from its beginning. An item without its play URL gets its details
     * first (in the background, as the player page's neighbours do) and plays if still current.
     */
    public void playCurrent() {
        pauseRequested = false;
        final MediaBean bean = state().getCurrentBean();
        if (bean != null && playable && TextUtils.isEmpty(bean.getPlayUrl())) {
            release();
            final MediaPlayListType listType = state().getPlayListType();
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    MediaPlayHelper.requestMediaInfo(bean, listType, false);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean == state().getCurrentBean()) {
                                startCurrent(bean);
                            }
                        }
                    });
                }
            });
            return;
        }
        startCurrent(bean);
    }

    private void startCurrent(MediaBean bean) {
        if (bean == null || !playable || TextUtils.isEmpty(bean.getPlayUrl())) {
            Logger.d(TAG, "nothing to play: " + bean + ", playable " + playable);
            release();
            state().setPlayState(PlayStateManager.STATE_IDLE);
            return;
        }
        start(bean.getPlayUrl());
    }

    /** Local music plays the current list from its current item. */
    public void playLocal() {
        play();
    }

    /** Starts the current item again when nothing is playing. */
    public void refresh() {
        if (!isPlaying()) {
            playCurrent();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        } else if (!prepared) {
            pauseRequested = true;
        }
        if (state().getPlayState() == PlayStateManager.STATE_PLAYING) {
            state().setPlayState(PlayStateManager.STATE_PAUSED);
        }
    }

    public void stop() {
        release();
        state().setPlayState(PlayStateManager.STATE_IDLE);
    }

    /** Stops and makes nothing current, ready for a new list. */
    public void reset() {
        stop();
        playable = true;
        state().setPlayPosition(-1);
    }

    public void next() {
        setPosition(state().getNextIndex());
    }

    public void previous() {
        setPosition(state().getPreviousIndex());
    }

    public boolean isPlaying() {
        return state().isPlaying();
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isPlayable() {
        return playable;
    }

    private void start(final String url) {
        release();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                prepared = true;
                if (pauseRequested) {
                    pauseRequested = false;
                    state().setPlayState(PlayStateManager.STATE_PAUSED);
                    return;
                }
                mp.start();
                state().setPlayState(PlayStateManager.STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    next();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e(TAG, "play error " + what + "/" + extra + " for " + url);
                if (mp == player) {
                    stop();
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e(TAG, "cannot play " + url + ": " + e);
            stop();
        }
    }

    /** The current position of the playing item in milliseconds, 0 when none is prepared. */
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Moves the current item to this position (ms), when one is prepared. */
    public void seekTo(long millis) {
        if (player != null && prepared) {
            player.seekTo((int) millis);
        }
    }

    private void release() {
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            prepared = false;
            pauseRequested = false;
            try {
                old.release();
            } catch (RuntimeException e) {
                Logger.e(TAG, "release: " + e);
            }
        }
    }
}

/*
 * Connects the older player page to the shared player state. start() draws the current list and
 * item. Between resume() and pause(), a registered callback redraws the page when the item or the
 * list changes. Play controls go straight to PlayPositionManager, while setPlayList replaces the
 * list and position in PlayStateManager and then ends the page's loading state. Like changes and
 * lyric fetches run on a background thread and report back on the UI thread, where a missing view
 * drops the result. View calls are skipped whenever no view is attached.
 */
package com.baidu.car.radio.page.play.player;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.net.bean.music.LyricContent;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.DumiResult;
import com.baidu.car.radio.sdk.net.http.music.MusicApi;
import com.baidu.media.base.Result;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.MusicLrc;
import com.baidu.media.data.collect.CollectRepository;
import com.baidu.media.helper.CollectParamBuilder;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.TimeFormatUtils;

/**
 * Drives the older player page from the player: shows the list and the item being played and
 * follows their changes while the page is in front; plays, pauses, moves, seeks and switches the
 * play mode; likes items and loads lyrics in the background.
 */
public class PlayerPresenter implements PlayerContract.Presenter {
    private static final String TAG = "PlayerPresenter";

    private PlayerContract.PlayerView view;
    /**
     * Registered only between resume() and pause(), so changes reach the page only while it is in
     * front.
     */
    private final SimpleOnPlayInfoCallback playCallback = new SimpleOnPlayInfoCallback() {
        @Override
        public void onPlayBeanChanged(int index, MediaBean bean) {
            showPlaying(index, bean);
        }

        @Override
        public void onPlayListChanged(MediaPlayListType type, MediaList list) {
            showList();
        }
    };

    @Override
    public void attachView(PlayerContract.PlayerView view) {
        this.view = view;
    }

    @Override
    public void start() {
        showList();
        PlayStateManager state = PlayStateManager.getInstance();
        // The current item is read straight from PlayStateManager here, because the callback is
        // not registered until resume().
        showPlaying(state.getPlayPosition(), state.getCurrentBean());
    }

    @Override
    public void resume() {
        PlayCallbackRegistry.getInstance().register(playCallback);
    }

    @Override
    public void pause() {
        PlayCallbackRegistry.getInstance().unregister(playCallback);
    }

    @Override
    public void setPlayList(MediaList list, int position) {
        // The list is set before the position, so setPosition indexes into the new list; showList
        // then reads that list back from the manager.
        PlayStateManager.getInstance().setPlayList(list);
        PlayPositionManager.getInstance().setPosition(position);
        showList();
        if (view != null) {
            // Load-finished is reported both here and in onLoadFailed, so the page leaves its
            // loading state on success and on failure.
            view.onPlayListLoadFinished();
        }
    }

    @Override
    public void onLoadFailed() {
        if (view != null) {
            view.onPlayListLoadFinished();
        }
    }

    @Override
    public void togglePlay() {
        if (PlayPositionManager.getInstance().isPlaying()) {
            PlayPositionManager.getInstance().pause();
        } else {
            PlayPositionManager.getInstance().play();
        }
    }

    @Override
    public void playNext() {
        PlayPositionManager.getInstance().next();
    }

    @Override
    public void playPrevious() {
        PlayPositionManager.getInstance().previous();
    }

    @Override
    public void seekTo(int millis) {
        PlayPositionManager.getInstance().seekTo(millis);
        // The progress bar moves to the seek target right away, without waiting for the player to
        // report its new position.
        if (view != null) {
            view.updateProgress(millis);
        }
    }

    @Override
    public void selectPosition(int position) {
        // Selecting the position that is already current sends nothing to the player.
        if (position != PlayStateManager.getInstance().getPlayPosition()) {
            PlayPositionManager.getInstance().setPosition(position);
        }
    }

    /** List loop, then random, then single, then list loop again. */
    @Override
    public void switchPlayMode() {
        PlayMode mode = PlayStateManager.getInstance().getPlayMode();
        // Any mode other than list loop or random, single included, goes back to list loop.
        PlayMode next = mode == PlayMode.MODE_LIST_LOOP ? PlayMode.MODE_RANDOM
                : mode == PlayMode.MODE_RANDOM ? PlayMode.MODE_SINGLE : PlayMode.MODE_LIST_LOOP;
        PlayStateManager.getInstance().setPlayMode(next);
    }

    @Override
    public void updateLike(final MediaBean media, int from, boolean like) {
        if (media == null) {
            return;
        }
        // from == 0 flips the bean's current flag; any other value uses like as given. For
        // example, from 0 with isLike() true targets false, whatever like says.
        final boolean target = from == 0 ? !media.isLike() : like;
        final String category = CollectParamBuilder.getCategory(media.getFromType());
        // Items whose source type has no collect category cannot be liked, so no request is sent
        // for them.
        if (TextUtils.isEmpty(category)) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Result<Object> result = new CollectRepository().collect(category,
                        CollectParamBuilder.buildCollectParam(media, target), "qq");
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (!result.isSucceed()) {
                            view.showToast(target ? "收藏失败" : "取消收藏失败");
                            return;
                        }
                        // The bean's flag changes only after the collect call succeeds. On failure
                        // it keeps its old value, and the toast says whether liking or unliking
                        // failed.
                        media.setLike(target);
                        view.updateLikeState(target);
                        view.onLikeChanged(target, target ? "收藏成功" : "已取消收藏");
                    }
                });
            }
        });
    }

    @Override
    public void requestLyric(final String lyricId) {
        if (TextUtils.isEmpty(lyricId)) {
            return;
        }
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final MusicLrc lyric = loadLyric(lyricId);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && lyric != null) {
                            view.onLyricLoaded(lyric);
                        }
                    }
                });
            }
        });
    }

    private static MusicLrc loadLyric(String lyricId) {
        try {
            // Waits for the first result of the lyric request. This blocks, which is why it runs
            // only from requestLyric's background task.
            DumiResult<LyricContent> result = RetrofitFactory.createService("dumi", MusicApi.class)
                    .fetchSongLyric(lyricId).toBlocking().first();
            if (result == null || result.getData() == null) {
                return null;
            }
            MusicLrc lyric = new MusicLrc();
            lyric.setLycContent(result.getData().getLycContent());
            return lyric;
        } catch (RuntimeException e) {
            Logger.e(TAG, "lyric of " + lyricId + ": " + e);
            return null;
        }
    }

    /** Nothing is loaded: the page shows the list and item being played, as they are. */
    @Override
    public void restorePlayState() {
        PlayStateManager.getInstance().announcePlayList();
        if (view != null) {
            // Nothing is fetched here, so loading is reported as finished right away.
            view.onPlayListLoadFinished();
        }
    }

    private void showList() {
        if (view == null) {
            return;
        }
        PlayStateManager state = PlayStateManager.getInstance();
        // The manager's position is passed with the list so the page can mark the playing row.
        view.showPlayList(state.getPlayList().getList(), state.getPlayPosition());
    }

    private void showPlaying(int index, MediaBean bean) {
        if (view == null || bean == null) {
            return;
        }
        view.showPlayPosition(index);
        view.showPlayingMedia(index, bean);
        view.showLike(bean.isLike());
        // The duration is in milliseconds, per the contract. The progress text restarts at zero
        // for each new item instead of reading the player's position.
        view.setMaxProgress(bean.getDuration());
        view.showDuration(TimeFormatUtils.formatDuration(bean.getDuration()));
        view.showProgressText(TimeFormatUtils.formatDuration(0));
    }
}

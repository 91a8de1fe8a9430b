/*
 * Decides whether each play bar voice command may run, and speaks a TTS reply when it may not.
 * Each filter reads PlayManager's current item at call time; the favorite filters also check the
 * network and the item's favorite status through PlayBarViewModel. registerCommands attaches these
 * filters to the list, previous, next, play and favorite views of the PlayBar given to the
 * constructor, so those view fields must be set before it is called. Nothing is cached between
 * calls.
 */
package com.baidu.car.radio.playbar;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;

/**
 * <p>
 * 播放栏的语音命令
 * 统一注册播放栏中语音命令
 * </p>
 */
public class PlayBarVoiceCommands {
    private final PlayBar playBar;

    public PlayBarVoiceCommands(PlayBar playBar) {
        this.playBar = playBar;
    }

    /**
     * Returns true when there is a current item. Otherwise it speaks the no-play-list prompt and
     * returns false.
     */
    private boolean hasPlayList() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return false;
        }
        return true;
    }

    /**
     * The node argument is ignored, so the answer depends only on player state.
     */
    private boolean canNext(VtsNodeInfo info) {
        return canSkipNext();
    }

    /**
     * Has three outcomes. With no current item it speaks no-play-list and returns false. If
     * PlayManager has a next item it returns true without speaking. Otherwise it returns false,
     * and it speaks the "no next" reply only when the module is "AUDIO", so other modules fail
     * without a prompt.
     */
    private boolean canSkipNext() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return false;
        }
        if (PlayManager.getInstance().hasNext()) {
            return true;
        }
        if ("AUDIO".equals(currentItem.getModule())) {
            TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_next));
        }
        return false;
    }

    private boolean canPrevious(VtsNodeInfo info) {
        return canSkipPrevious();
    }

    /**
     * Mirrors canSkipNext, using hasPrevious and the "no previous" reply.
     */
    private boolean canSkipPrevious() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return false;
        }
        if (PlayManager.getInstance().hasPrevious()) {
            return true;
        }
        if ("AUDIO".equals(currentItem.getModule())) {
            TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_no_previous));
        }
        return false;
    }

    private boolean canFavorite(VtsNodeInfo info) {
        return tryFavorite();
    }

    /**
     * Returns true only when there is a current item, checkNetwork passes and the item is not yet
     * a favorite. A failed network check returns before the shared TTS call, so this method speaks
     * nothing for it. A null item or an item that is already a favorite sets res and falls through
     * to the single prompt at the end.
     */
    private boolean tryFavorite() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        int res;
        if (currentItem == null) {
            res = R.string.no_play_list;
        } else if (!PlayBarViewModel.checkNetwork()) {
            return false;
        } else if (!PlayBarViewModel.isFavorite(currentItem)) {
            return true;
        } else {
            res = R.string.vts_already_favorited;
        }
        TTSUtil.play(ResourceUtils.getString(res));
        return false;
    }

    private boolean canUnfavorite(VtsNodeInfo info) {
        return tryUnfavorite();
    }

    /**
     * Same shape as tryFavorite with the favorite test inverted: it passes only when the item
     * already is a favorite.
     */
    private boolean tryUnfavorite() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        int res;
        if (currentItem == null) {
            res = R.string.no_play_list;
        } else if (!PlayBarViewModel.checkNetwork()) {
            return false;
        } else if (PlayBarViewModel.isFavorite(currentItem)) {
            return true;
        } else {
            res = R.string.vts_already_unfavorited;
        }
        TTSUtil.play(ResourceUtils.getString(res));
        return false;
    }

    private boolean canOpenPlayList(VtsNodeInfo info) {
        return hasPlayList();
    }

    /**
     * Matches PLAYING exactly, so BUFFERING or any other state gives false without a prompt. Only
     * a missing item is spoken.
     */
    private boolean isPlaying() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return false;
        }
        return currentItem.getPlayStatus() == PlaybackState.PLAYING;
    }

    /**
     * Matches PAUSE exactly, so PAUSE_BY_EVENT gives false.
     */
    private boolean isPaused() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            TTSUtil.play(ResourceUtils.getString(R.string.no_play_list));
            return false;
        }
        return currentItem.getPlayStatus() == PlaybackState.PAUSE;
    }

    private boolean canPause(VtsNodeInfo node) {
        return isPlaying();
    }

    private boolean canResume(VtsNodeInfo node) {
        return isPaused();
    }

    /**
     * Uses the same check as canResume, so both the play node and the resume node pass only while
     * paused.
     */
    private boolean canResumeFromPause(VtsNodeInfo node) {
        return isPaused();
    }

    /**
     * Each of the three buttons gets one indexed node with its filter. The play view gets play,
     * resume and pause nodes, and the favorite view gets like and dislike nodes. Their filters are
     * mutually exclusive for a given player state, so at most one node per view passes.
     */
    public void registerCommands() {
        VtsIndexer.bindIndexedNodeWithListenerAndCallback(playBar.mPlayListButton, -100,
                R.string.vts_player_list, R.array.vts_player_list_utters, null, this::canOpenPlayList);
        VtsIndexer.bindIndexedNodeWithListenerAndCallback(playBar.mPreviousButton, -106,
                R.string.vts_player_prev, R.array.vts_player_prev_utters, null, this::canPrevious);
        VtsIndexer.bindIndexedNodeWithListenerAndCallback(playBar.mNextButton, -107,
                R.string.vts_player_next, R.array.vts_player_next_utters, null, this::canNext);
        VtsTagUtils.addNodes(playBar.mPlayView,
                VtsNodeInfo.listItemRes(R.string.vts_player_play, -101).setFilter(this::canResume),
                VtsNodeInfo.listItemRes(R.string.vts_player_resume, -103)
                        .addUtteranceRes(R.array.vts_player_resume_utters).setFilter(this::canResumeFromPause),
                VtsNodeInfo.listItemRes(R.string.vts_player_pause, -102)
                        .addUtteranceRes(R.array.vts_player_pause_utters).setFilter(this::canPause)
        );
        VtsTagUtils.addNodes(playBar.mFavoriteView,
                VtsNodeInfo.listItemRes(R.string.vts_player_like, -104)
                        .addUtteranceRes(R.array.vts_player_like_utters).setFilter(this::canFavorite),
                VtsNodeInfo.listItemRes(R.string.vts_player_dislike, -105)
                        .setFilter(this::canUnfavorite));
        PreformClickManager.setDotTag(playBar.mPreviousButton, playBar.mNextButton, playBar.mPlayListButton);
    }

}

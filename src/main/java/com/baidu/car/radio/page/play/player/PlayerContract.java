package com.baidu.car.radio.page.play.player;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.dto.MusicLrc;

import java.util.List;

/**
 * Between the older player page ({@link PlayerFragment}) and its presenter ({@link PlayerPresenter}).
 */
public interface PlayerContract {

    interface PlayerView {
        void showPlayList(List<MediaBean> list, int playingPosition);

        void onPlayListLoadFinished();

        void showPlayPosition(int position);

        void showPlayingMedia(int playPosition, MediaBean media);

        void showLike(boolean isLiked);

        void updateLikeState(boolean like);

        void onLikeChanged(boolean isLiked, String message);

        /** Duration of the current item in ms. */
        void setMaxProgress(long duration);

        void showDuration(String duration);

        void updateProgress(long currentPosition);

        void showProgressText(String currentProgress);

        void onLyricLoaded(MusicLrc lyric);

        void showToast(String message);

        void closePage();
    }

    /** The presenter of the player page. */
    interface Presenter {
        void attachView(PlayerView view);

        /** The page shows: the current list and item are shown. */
        void start();

        /** The page is in front: it follows the player. */
        void resume();

        /** The page went to the back: it stops following the player. */
        void pause();

        void setPlayList(MediaList list, int position);

        void onLoadFailed();

        void togglePlay();

        void playNext();

        void playPrevious();

        void seekTo(int millis);

        void selectPosition(int position);

        void switchPlayMode();

        /**
         * @param from 0: the page's like button (toggles), 1: another page (sets like)
         */
        void updateLike(MediaBean media, int from, boolean like);

        /** Loads the lyric of the song with this id. */
        void requestLyric(String lyricId);

        /** Shows the current play state without loading a list. */
        void restorePlayState();
    }
}

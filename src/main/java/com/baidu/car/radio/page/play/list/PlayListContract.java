package com.baidu.car.radio.page.play.list;

import java.util.List;

/**
 * Between the play queue page ({@link PlayListFragment}) and {@link PlayListPresenter}.
 */
public interface PlayListContract {

    interface PlayListView {
        void setMediaBeans(List<MediaBeanWrapper> mediaBeans);

        void addMediaBeans(List<MediaBeanWrapper> mediaBeans);

        void scrollToPosition(int position);

        void smoothScrollToPosition(int position);

        /** Only the play state (0, 1 paused, 2 playing) of this row changed. */
        void showPlayStatus(int position, int playStatus);
    }

    interface Presenter {
        void start();

        /** The page is in front: it follows the player. */
        void subscribe();

        void unsubscribe();

        void onItemClick(int position, MediaBeanWrapper item);
    }
}

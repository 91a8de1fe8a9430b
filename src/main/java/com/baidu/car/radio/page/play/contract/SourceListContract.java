package com.baidu.car.radio.page.play.contract;

import com.baidu.car.radio.page.play.list.MediaBeanWrapper;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;

import java.util.List;

/**
 * Between the source list page ({@link com.baidu.car.radio.page.play.list.SourceListFragment},
 * hosted by SourceListActivity) and its presenter.
 */
public interface SourceListContract {

    interface View {
        void setMediaBeans(List<MediaBeanWrapper> mediaBeans);

        void addMediaBeans(List<MediaBeanWrapper> mediaBeans);

        void showPlayStatus(int position, int playStatus);

        /** Shows the host's error view with this message. */
        void showTitle(String title);
    }

    interface Presenter {
        void start();

        void subscribe();

        void unsubscribe();

        void onItemClick(int position, MediaBeanWrapper item);

        /** The type of the list shown. */
        MediaPlayListType getSourceType();

        /** Adds a loaded page of the list shown. */
        void updateMediaList(MediaList more, int position, MediaPlayListType type);
    }

    /** What the host page asks of the presenter. */
    interface SourceListPresenter extends Presenter {
        void attachView(View view);

        void showList(MediaList list, int currentIndex, MediaPlayListType type);

        void showError(String message);
    }
}

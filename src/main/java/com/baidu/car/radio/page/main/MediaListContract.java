package com.baidu.car.radio.page.main;

import java.util.List;

/**
 * Between {@link MediaListFragment} and {@link MediaListPresenter}.
 */
public interface MediaListContract {

    interface MediaListView {
        void showLoading();

        void hideLoading();

        void showItems(List<MediaEntry> entries);

        /** The load failed. */
        void showError();

        /** The load succeeded with no tiles. */
        void showBlank();

        void showEmpty(String remind);

        /** Only the play state of the tile at this position changed. */
        void notifyItemChanged(int position, int playState);

        void showToast(String msg);
    }

    interface Presenter {
        void loadMediaList();

        void onItemClick(int position, MediaEntry entry, boolean focused);
    }
}

package com.baidu.car.radio.page.main.presenter;

import com.baidu.media.bean.base.MediaPlayListType;

/**
 * Between the older music home page ({@link com.baidu.car.radio.page.main.MusicMainFragment})
 * and its presenter.
 */
public interface MusicMainContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showLoadFailed();

        void showToast(String message);
    }

    interface Presenter {
        void attachView(View view);

        /**
         * Loads the album (the daily songs for "recommend") as the play list and plays it from
         * the position.
         */
        void loadAlbum(String albumId, MediaPlayListType type, int position);
    }
}

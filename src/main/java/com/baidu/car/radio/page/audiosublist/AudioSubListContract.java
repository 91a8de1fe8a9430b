package com.baidu.car.radio.page.audiosublist;

import com.baidu.media.bean.dto.AudioAlbumList;

import java.util.List;

/**
 * Between the audio album list page ({@link AudioSubListFragment}) and
 * {@link AudioSubListPresenter}.
 */
public interface AudioSubListContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showAlbums(List<AudioAlbumList.ListBean> albums);

        void showEmpty();

        void showError();

        void showToast(String msg);

        /** The albums' play marks changed. */
        void updateProgress(int position, int progress);

        void setSubscribeEnable(int position, boolean enable);

        void onSubscribeResult(int position, boolean subscribe);

        void openAlbum(AudioAlbumList.ListBean album);
    }

    interface Presenter {
        void refresh();

        void onItemClick(int position, AudioAlbumList.ListBean album);

        /**
         * @param from 0: the tile's subscribe button (toggles), 1: another page (sets subscribe)
         */
        void subscribe(AudioAlbumList.ListBean album, int position, int from, boolean subscribe);
    }
}

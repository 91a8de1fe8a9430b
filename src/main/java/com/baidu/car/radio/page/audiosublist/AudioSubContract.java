package com.baidu.car.radio.page.audiosublist;

import com.baidu.media.bean.dto.AudioAlbumList;

import java.util.List;

/**
 * Between an audio album grid of the audio page ({@link com.baidu.car.radio.page.audio.AudioSubFragment})
 * and {@link AudioSubListPresenter}.
 */
public interface AudioSubContract {

    interface View {
        /** Loading. */
        void showContent();

        void showAlbums(List<AudioAlbumList.ListBean> albums);

        void showEmpty();

        void showError();

        void showToast(String msg);

        void dismissDialog();

        /** The albums' play marks changed. */
        void updateProgress(int position, int progress);

        void setSubscribeEnable(int position, boolean enable);

        void updateSubscribe(int position, boolean subscribe);

        /**
         * @param focused whether the tapped tile had focus
         */
        void openAlbum(AudioAlbumList.ListBean album, boolean focused);
    }

    interface Presenter {
        void refresh();

        void onItemClick(int position, AudioAlbumList.ListBean album, boolean focused);

        /**
         * @param from 0: the tile's subscribe button (toggles), 1: another page (sets subscribe)
         */
        void subscribe(AudioAlbumList.ListBean album, int position, int from, boolean subscribe);
    }
}

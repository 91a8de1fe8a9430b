/*
 * Serves the music_favorite_decoupling action by requesting the favorite song list from
 * IovMusicApi on the iov service; IovResponseSubscriber writes the reply into the caller's
 * IOVResponse, and the URL is ignored.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

class MusicFavoriteDecouplingHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_favorite_decoupling";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getFavoriteSongList()
                .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        // Must equal the getAction literal exactly, or matching and reporting would name different
        // actions.
        return "music_favorite_decoupling".equals(action);
    }
}

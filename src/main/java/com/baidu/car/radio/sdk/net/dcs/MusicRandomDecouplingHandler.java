package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

/**
 * Fetches the free song list; the URL is not read.
 */
class MusicRandomDecouplingHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_random_decoupling";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getFreeSongList()
                .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        // Must match the string getAction returns.
        return "music_random_decoupling".equals(action);
    }
}

package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

/**
 * Fetches the music home page; the URL is not read.
 */
public class MusicHomepageHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_homepage";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getHomePage()
                .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        // Must match the string getAction returns.
        return "music_homepage".equals(action);
    }
}

/*
 * Serves the music_all_category action by requesting the full category list from IovMusicApi on
 * the iov service; IovResponseSubscriber feeds the reply into the caller's IOVResponse, and the
 * URL itself is not read.
 */
package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

class MusicAllCategoryHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_all_category";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getCategoryList()
                .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        // Keep this literal the same as the one in getAction, or the two will disagree on the
        // action served.
        return "music_all_category".equals(action);
    }
}

package com.baidu.car.radio.sdk.net.dcs;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

/**
 * localDcs://music_self_list
 * 处理用户创建歌单
 */
class MusicSelfListHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_self_list";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        IovMusicApi musicApi = RetrofitFactory.createService(
                "iov", IovMusicApi.class);
        // Takes no input from the URL, so any query or fragment is ignored. Each list item becomes
        // its own onSuccess call in handleUrl.
        musicApi.getSelfSheetList().subscribe(new IovResponseSubscriber<>(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "music_self_list".equals(action);
    }
}

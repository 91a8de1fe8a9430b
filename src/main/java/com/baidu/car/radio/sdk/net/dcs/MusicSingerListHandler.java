package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

/**
 * localDcs://music_singer_list
 * 按地区、类型、流派获取歌手列表
 */
class MusicSingerListHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_singer_list";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        Uri uri = Uri.parse(url);
        IovMusicApi musicApi = RetrofitFactory.createService(
                "iov", IovMusicApi.class);
        // The filters come from query parameters in area, type, genre order. ?area=1&genre=rock
        // passes "1", null, "rock", because an absent key yields null.
        musicApi.getSingerList(
                uri.getQueryParameter("area"),
                uri.getQueryParameter("type"),
                uri.getQueryParameter("genre")).subscribe(new IovResponseSubscriber<>(iovResponse));

    }

    @Override
    boolean matchesAction(String action) {
        return "music_singer_list".equals(action);
    }
}

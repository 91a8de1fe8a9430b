/*
 * Serves the music_category_music_list action: it reads the category name and a display flag from
 * the URL's query and asks IovMusicApi for that category's details on the iov service, and
 * IovResponseSubscriber fills the caller's IOVResponse.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;

import java.util.List;

public class MusicCategoryMusicListHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "music_category_music_list";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        // needDisplay becomes 1 for any present value other than false or 0, and 0 when it is
        // absent; for example ?name=pop&needDisplay=true sends pop and 1, and a missing name sends
        // null.
        Uri uri = Uri.parse(url);
        RetrofitFactory.createService("iov", IovMusicApi.class)
                .getCategoryNameDetail(uri.getQueryParameter("name"),
                        uri.getBooleanQueryParameter("needDisplay", false) ? 1 : 0)
                .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "music_category_music_list".equals(action);
    }
}

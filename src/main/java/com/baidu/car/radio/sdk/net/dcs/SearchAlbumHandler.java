/*
 * Serves search_album by taking the search key from the action URL's fragment and passing it to
 * the album search.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.search.SearchService;

import java.util.List;

/**
 * 搜索专辑
 */
class SearchAlbumHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "search_album";
    }

    @Override
    void requestData(String actionUrl, IOVResponse<List<DcsData>> response) {
        Uri uri = Uri.parse(actionUrl);
        String searchKey =uri.getFragment();
        SearchService searchService = RetrofitFactory.createService("iov", SearchService.class);
        searchService.searchAlbums(searchKey).subscribe(new IovResponseSubscriber<>(response));
    }

    @Override
    boolean matchesAction(String url) {
        // Only the exact action string matches, and null gives false.
        return "search_album".equals(url);
    }
}

/*
 * Serves the search_radio action: the URL fragment becomes the query for
 * SearchService.searchRadios on the iov service, and IovResponseSubscriber writes the reply into
 * the caller's IOVResponse.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.search.SearchService;

import java.util.List;

class SearchRadioHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "search_radio";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        final Uri uri = Uri.parse(url);
        // Example: a URL ending in #jazz%20fm yields the decoded query "jazz fm"; when there is no
        // '#' part, null is sent instead.
        final String query = uri.getFragment();

        RetrofitFactory.createService("iov", SearchService.class)
            .searchRadios(query)
            .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "search_radio".equals(action);
    }
}

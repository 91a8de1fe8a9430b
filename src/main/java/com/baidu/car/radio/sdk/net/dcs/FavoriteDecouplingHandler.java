/*
 * Serves the ai_favorite_decoupling action for the DcsUrlHandler base. It fetches favorites from
 * FeedApi on the iov service, passing the URL's sourceId and sourceName query values, and
 * IovResponseSubscriber writes the reply into the caller's IOVResponse.
 */
package com.baidu.car.radio.sdk.net.dcs;

import android.net.Uri;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.feed.FeedApi;

import java.util.List;

class FavoriteDecouplingHandler extends DcsUrlHandler {
    @Override
    String getAction() {
        return "ai_favorite_decoupling";
    }

    @Override
    void requestData(String url, IOVResponse<List<DcsData>> iovResponse) {
        // A query parameter missing from the URL comes back as null and is passed on unchanged.
        final Uri uri = Uri.parse(url);
        RetrofitFactory.createService("iov", FeedApi.class)
            .getFavorite(uri.getQueryParameter("sourceId"), uri.getQueryParameter("sourceName"))
            .subscribe(new IovResponseSubscriber(iovResponse));
    }

    @Override
    boolean matchesAction(String action) {
        return "ai_favorite_decoupling".equals(action);
    }
}

package com.baidu.media.data.collect;

import com.baidu.car.radio.sdk.net.dcs.bean.DcsData;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;
import com.baidu.car.radio.sdk.net.http.bean.IOVOperationResultBean;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.feed.FeedApi;
import com.baidu.car.radio.sdk.net.http.music.IovMusicApi;
import com.baidu.car.radio.sdk.net.http.unicast.XimalayaApi;
import com.baidu.media.base.Result;
import com.baidu.media.data.DcsListFetcher;
import com.baidu.media.helper.CollectParamBuilder;

import java.util.List;

import rx.Observable;

/**
 * Favourites and subscriptions of the older pages on the media server: songs are added to or
 * removed from the favourite list; audio and news items and audio albums switch their favourite
 * state (the callers ask for the state opposite to the current one). Calls block and run off the
 * main thread.
 */
public class CollectRepository {
    /** The server refused the change. */
    public static final int ERROR_REFUSED = 1;
    private static final int CMD_ADD = 1;
    private static final int CMD_REMOVE = 2;

    /**
     * @param category one of the CollectParamBuilder categories
     * @param collect a CollectParamBuilder collect parameter
     * @param source the music source (only "qq" here)
     */
    public Result<Object> collect(String category, String collect, String source) {
        boolean like = collect.startsWith("like:");
        String id = collect.substring(collect.indexOf(':') + 1);
        if (CollectParamBuilder.CATEGORY_MUSIC.equals(category)) {
            IOVResponse<IOVOperationResultBean> response;
            try {
                response = RetrofitFactory.createService("iov", IovMusicApi.class)
                        .operateSongToList(like ? CMD_ADD : CMD_REMOVE, id).toBlocking().first();
            } catch (RuntimeException e) {
                return Result.failure(DcsListFetcher.ERROR_REQUEST, e.getMessage());
            }
            if (response == null || response.getStatus() != 0 || response.getData() == null
                    || response.getData().getRet() != 0) {
                return Result.failure(ERROR_REFUSED, response == null ? null : response.getMessage());
            }
            return Result.success(null);
        }
        return toggle(RetrofitFactory.createService("iov", FeedApi.class).getFavorite(id, source));
    }

    /** Subscribes (or unsubscribes) the audio album. */
    public Result<Object> subscribeAlbum(String albumId, boolean subscribe) {
        return toggle(RetrofitFactory.createService("iov", XimalayaApi.class).getFavoriteList(albumId));
    }

    private Result<Object> toggle(Observable<IOVResponse<List<DcsData>>> request) {
        IOVResponse<List<DcsData>> response;
        try {
            response = request.toBlocking().first();
        } catch (RuntimeException e) {
            return Result.failure(DcsListFetcher.ERROR_REQUEST, e.getMessage());
        }
        if (response == null || response.getStatus() != 0) {
            return Result.failure(ERROR_REFUSED, response == null ? null : response.getMessage());
        }
        return Result.success(null);
    }
}

/*
 * Declares the Retrofit endpoints for label data on the iov service, each returning an RxJava
 * Observable of an IOVResponse. Two calls fetch the full music and information label catalogs, and
 * the other four read or write the user's own selections.
 */
package com.baidu.car.radio.sdk.net.http.labels;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelUserData;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelUserData;

import java.util.List;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IOVLabelsAPI {

    @GET("/bot_iovmusic/api/getmusicLabellist")
    Observable<IOVResponse<List<MusicLabelGroup>>> getMusicLabels();

    @GET("/bot_iovmusic/api/getinfolabelList")
    Observable<IOVResponse<InformationLabelList>> getInformationLabels();

    @GET("/bot_iovmusic/api/setinfolabel?method=view")
    Observable<IOVResponse<InformationLabelUserData>> getUserInformationLabels();

    @GET("/bot_iovmusic/api/setmusiclabel?method=view")
    Observable<IOVResponse<MusicLabelUserData>> getUserMusicLabels();

    /**
     * View and set share one path and differ only in the fixed method value. The three parameters
     * become the news, unicast and live query values, which LabelsRepository fills with
     * comma-joined ids, or with an empty string when a list is null.
     */
    @GET("/bot_iovmusic/api/setinfolabel?method=set")
    Observable<IOVResponse<InformationLabelUserData>> setUserInformationLabels(@Query("news") String news,
            @Query("unicast") String unicast, @Query("live") String live);

    @GET("/bot_iovmusic/api/setmusiclabel?method=set")
    Observable<IOVResponse<MusicLabelUserData>> setUserMusicLabels(@Query("labelIds") String labelIds);

}

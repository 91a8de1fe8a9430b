/*
 * Joins a list of ids into one comma-separated idList query and starts one of the two MediaUrlApi
 * metadata calls. It hands a fresh IOVResponse to an IovResponseSubscriber and returns that same
 * object, so whether the object holds the result on return depends on how the subscription runs.
 */
package com.baidu.car.radio.sdk.net.http.mediaurl;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.IovResponseSubscriber;
import com.baidu.car.radio.sdk.net.http.RetrofitFactory;

import java.util.List;
import java.util.Map;

public class MediaUrlRepository {

    /**
     * 获取播放地址
     * @param idList id列表
     */
    public IOVResponse<Map<String, MediaUrlBean>> fetchMediaUrls(List<String> idList) {
        IOVResponse<Map<String, MediaUrlBean>> response = new IOVResponse<>();
        StringBuilder ids = new StringBuilder();
        // Each id is prefixed with a comma, and substring(1) then cuts the leading one: ["a","b"]
        // gives ",a,b" and then "a,b". An empty list leaves the builder empty, so substring(1)
        // throws StringIndexOutOfBoundsException.
        for (String id : idList) {
            ids.append(",");
            ids.append(id);
        }
        RetrofitFactory.createService("iov", MediaUrlApi.class)
                .getMetaInfo(ids.substring(1))
                .subscribe(new IovResponseSubscriber<>(response));
        return response;
    }

    /**
     * 获取播放地址
     * @param idList id列表
     * @param sourceName sourceName
     * @param paymentType paymentType
     * @param albumIds albumId
     */
    public IOVResponse<Map<String, MediaUrlBean>> fetchAudioMediaUrls(List<String> idList, String sourceName, String paymentType, String albumIds) {
        IOVResponse<Map<String, MediaUrlBean>> response = new IOVResponse<>();
        StringBuilder ids = new StringBuilder();
        // Joins the ids the same way as fetchMediaUrls and also needs a non-empty list;
        // sourceName, paymentType and albumIds are passed through unchanged.
        for (String id : idList) {
            ids.append(",");
            ids.append(id);
        }
        RetrofitFactory.createService("iov", MediaUrlApi.class)
                .getMetaInfo(ids.substring(1), sourceName, paymentType, albumIds)
                .subscribe(new IovResponseSubscriber<>(response));
        return response;
    }
}

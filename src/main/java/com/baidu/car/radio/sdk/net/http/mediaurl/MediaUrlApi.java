package com.baidu.car.radio.sdk.net.http.mediaurl;

import c.c.f;
import c.c.t;

import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;

import d.e_2;

import java.util.Map;

public interface MediaUrlApi {
    /**
     * ids is one comma-joined string such as "a,b". This overload queries the bot_iovmusic path.
     */
    @f(a = "/bot_iovmusic/api/getmetainfo")
    e_2<IOVResponse<Map<String, MediaUrlBean>>> getMetaInfo(@t(a = "idList") String ids);

    /**
     * Same idList format, but on the bot_iovunicast path with source, payment and album
     * parameters.
     */
    @f(a = "/bot_iovunicast/audio/getmetainfo")
    e_2<IOVResponse<Map<String, MediaUrlBean>>> getMetaInfo(@t(a = "idList") String ids,
                                                            @t(a = "sourceName") String sourceName,
                                                            @t(a = "paymentType") String paymentType,
                                                            @t(a = "albumId") String albumId);
}
